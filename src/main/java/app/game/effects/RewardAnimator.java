package app.game.effects;

import android.graphics.PointF;

import com.ralrozo.an.slingyshots.R;

import app.engine.render.Projectile;
import app.engine.sprites.SpriteManager;
import app.fireworks.GameState;
import app.fireworks.LevelEndScreen;
import app.fireworks.MathUtils;
import app.listener.Button2;
import game.entity.Node;

public final class RewardAnimator {
	private Node[] sprites; // firework / giftbox
	private Node[] barSprites; // progress bar backgrounds
	private Node[] buttonSprites; // add buttons next to bars
	private float[] itemProgress; // normalized progress (0..1) per flying item; [4] also holds the master progress
	private float[] itemMaxProgress; // per-item end of its progress window
	private float[] itemMinProgress; // per-item start of its progress window
	private boolean[] itemPending; // deferred reward applied at ~90% progress
	private Tween progressTween; // sprite frame stepping timer
	private Tween flightTween; // item fly-to-target animation
	private Button2 target; // upgrade button receiving the reward
	private boolean initialized;

	private float stepX, stepY; // texture frame step in u / v
	private float limitX, limitY; // last frame offset before wrapping
	private float anchorY; // base y in game coords for layout
	private float baseWidth, baseHeight; // firework initial size (for scale tween)
	private float progress; // tween output
	private PointF startPoint; // flight start point
	private PointF endPoint; // flight end point
	private PointF controlPoint; // bezier control
	private PointF currentPoint; // interpolated position during flight
	private float size; // interpolated flight sprite size
	private float alpha; // interpolated flight sprite alpha

	private int iconId; // flight icon sprite index
	private int rewardAmount; // score or coin amount (set externally)
	private int gunpowderIcon; // icon for slot 0 (gunpowder)
	private int coinIcon; // icon for slot 1 (coin)
	private final Projectile leftMapper; // coordinate mapper for the left (gunpowder) side
	private final Projectile rightMapper; // coordinate mapper for the right (coin) side

	public RewardAnimator(Projectile leftMapper, Projectile rightMapper, float leftX, float rightX, float anchorY) {
		this.leftMapper = leftMapper;
		this.rightMapper = rightMapper;
		sprites = new Node[2];
		barSprites = new Node[2];
		buttonSprites = new Node[2];
		this.anchorY = anchorY;
		sprites[0] = new Node(R.drawable.raw_firework, leftMapper.xAt(leftX), leftMapper.yAtReversed(anchorY),
				leftMapper.scaleWidth(20), leftMapper.scaleHeight(20));
		sprites[1] = new Node(R.drawable.giftbox, rightMapper.xAt(rightX), rightMapper.yAtReversed(anchorY),
				rightMapper.scaleWidth(20), rightMapper.scaleHeight(20));
		progressTween = new Tween();
		baseWidth = sprites[0].endX;
		baseHeight = sprites[0].endY;
		gunpowderIcon = R.drawable.gunpowdersingle;
		coinIcon = R.drawable.btn_coin_hd2;
		flightTween = new Tween();

		// 5 flying items
		itemProgress = new float[5];
		itemMaxProgress = new float[5];
		itemMinProgress = new float[5];
		itemPending = new boolean[5];

		for (int i = 0; i < itemPending.length; i++) {
			itemPending[i] = true;
		}

		// Staggered progress windows: item i runs from 0.1 * i to 0.6 + 0.1 * i
		for (int i = itemMinProgress.length - 1; i >= 0; i--) {
			itemMinProgress[i] = 0.1f * i;
			itemMaxProgress[i] = 1.0f - (float) (itemMaxProgress.length - 1 - i) * 0.1f;
		}

		initialized = true;
	}

	// Advance state one frame: flight items + pending reward. Returns true until done.
	public boolean update() {
		// Runs once per cycle. It writes into controlPoint and endPoint, which setup() allocates,
		// so setup() must come before the first update(). After start(), endPoint is the caller's
		// PointF, and this changes that object.
		if (initialized) {
			initPositions();
			initialized = false;
		}

		// Slot 4 holds the master progress. Every loop pass reads it, and item 4 is mapped last,
		// so items 0–3 see the master value before slot 4 is overwritten.
		itemProgress[4] = flightTween.step(1000, 1.0f, 0, 1, 1, 30);

		for (int i = 0; i < 5; i++) {
			// Maps the master value from this item's window to 0..1. For item 1 (0.1–0.7), a
			// master of 0.4 gives 0.5.
			itemProgress[i] = MathUtils.interpolate(itemMinProgress[i], itemMaxProgress[i], 0, 1, itemProgress[4]);

			// During flight, all 5 items interpolate position and lerp size/alpha
			if (itemProgress[i] > 0 && itemProgress[i] <= 1) {
				currentPoint = Tween.lerpPoint(itemProgress[i], startPoint, controlPoint, endPoint);

				size = Tween.lerp(itemProgress[i], 32, 24, 16);
				alpha = Tween.lerp(itemProgress[i], 0.5f, 1f, 0.85f);
				SpriteManager.drawSpriteAt(iconId, currentPoint.x, currentPoint.y, size, size, 0.5f, 0.5f, alpha);
			}
			// Each item pays rewardAmount once per cycle, so a full cycle adds 5 × rewardAmount.
			// If shopTab is neither 0 nor 1, nothing is added, but the flag is still cleared.
			if (itemPending[i] && itemProgress[i] > .90f) {
				switch (GameState.shopTab) {
				case 0:
					LevelEndScreen.getInstance().addPowder(rewardAmount);
					break;
				case 1:
					GameState.coinBalance += rewardAmount;
					break;
				}
				itemPending[i] = false;
			}
		}

		// On the finishing frame, re-arm initialization so the next update() starts a fresh cycle,
		// and report false.
		if (flightTween.isDone()) {
			flightTween.reset();
			initialized = true;
			return false;
		}

		return true;
	}

	public final void draw() {
		drawFrame();
	}

	// Public layout accessors
	public final float getTargetX() {
		return leftMapper.yAtReversed(anchorY + 100);
	}

	public final float getIconY() {
		return buttonSprites[1].startY;
	}

	// Builds the bar and button sprites and resets the sprite frames
	public final void setup(short rewardSlot) {
		// The sheet is stepped 8 columns across (0.125) and 2 rows down (0.5), which gives 16
		// frames.
		stepX = 0.125f;

		stepY = 0.5f;
		float gunpowderY = leftMapper.yAtReversed(anchorY + 80);
		float coinY = leftMapper.yAtReversed(anchorY + 60);

		// Gunpowder reward row (left): bg, add button
		barSprites[0] = new Node(R.drawable.powder_bg_hd, sprites[0].startX, gunpowderY, leftMapper.scaleWidth(80),
				leftMapper.scaleHeight(40));

		// endX holds the bar width here, so the button sits 0.4 bar widths right of the bar's x.
		buttonSprites[0] = new Node(R.drawable.btn_add, barSprites[0].startX + barSprites[0].endX * 0.4f,
				barSprites[0].startY, leftMapper.scaleWidth(16), leftMapper.scaleHeight(16));

		// Coin row (right): bg + add button
		barSprites[1] = new Node(R.drawable.coin_bg, sprites[1].startX, coinY, rightMapper.scaleWidth(80),
				rightMapper.scaleHeight(40));

		buttonSprites[1] = new Node(R.drawable.btn_add, barSprites[1].startX + barSprites[1].endX * 0.4f,
				barSprites[1].startY, rightMapper.scaleWidth(16), rightMapper.scaleHeight(16));

		for (int i = 0; i < sprites.length; i++) {
			resetX(sprites[i]);
			resetY(sprites[i]);
		}

		// Last frame offset before the frame wraps around
		limitX = 1.0f - stepX;
		limitY = 1.0f - stepY;

		startPoint = new PointF();
		endPoint = new PointF();
		controlPoint = new PointF();
		currentPoint = new PointF();
	}

	// Sets up the bezier flight path for an upgrade icon
	public final void start(int iconTextureId, Button2 upgradeButton, PointF fromPoint, PointF toPoint) {
		iconId = iconTextureId;
		startPoint = fromPoint;
		endPoint = toPoint;
		// controlPoint is allocated in setup(), so setup() must run first. startPoint and endPoint
		// now refer to the caller's objects, not copies.
		controlPoint.x = startPoint.x - 45;
		controlPoint.y = startPoint.y - 80;

		target = upgradeButton;
	}

	// Positions the two labels over their respective bars
	public final void drawLabels(Button2 nextLevel, Button2 rewardScore) {
		nextLevel.setupCentered(sprites[0].startX, barSprites[0].startY, leftMapper.scaleWidth(128),
				leftMapper.scaleHeight(32), 0.5f, 0.5f);
		rewardScore.setupCentered(sprites[1].startX, barSprites[1].startY, rightMapper.scaleWidth(128),
				rightMapper.scaleHeight(32), 0.5f, 0.5f);
	}

	public final void setRewardAmount(int amount) {
		rewardAmount = amount;
	}

	public final void setStartPoint(PointF point) {
		startPoint = point;
	}

	// Animates the upgrade icon flying to its target. Returns false when the flight is done.
	public final boolean updateFlight() {
		// Shares flightTween with update(). Running both in the same frame would advance that
		// tween twice. Slot 0 is reused here as scratch.
		itemProgress[0] = flightTween.step(750, 1.0f, 0, 1, 1, 30);

		currentPoint = Tween.lerpPoint(itemProgress[0], startPoint, controlPoint, endPoint);

		size = Tween.lerp(itemProgress[0], 40, 24, 35);
		// Width and height use the base size as the first and last value, so sprite 0 ends the
		// flight at its original size.
		sprites[0].endX = Tween.lerp(itemProgress[0], baseWidth, baseWidth * 1.5f, baseWidth);
		sprites[0].endY = Tween.lerp(itemProgress[0], baseHeight, baseHeight * 1.5f, baseHeight);

		SpriteManager.beginBatch();
		SpriteManager.drawWithTransform(currentPoint.x, currentPoint.y, 0f, 180, 0, 0, 1);

		SpriteManager.drawSpriteAt(iconId, currentPoint.x, currentPoint.y, size, size, 0.5f, 0.5f);
		SpriteManager.endBatch();

		if (flightTween.isDone()) {
			// Runs only on the frame the tween completes, so the upgrade is applied once per
			// flight.
			LevelEndScreen.getInstance().applyUpgrade(target);
			flightTween.reset();
			return false;
		}
		return true;
	}

	private void initPositions() {
		// Wire the spawn point for the selected reward type
		switch (GameState.shopTab) {
		case 0:
			iconId = gunpowderIcon;
			controlPoint.x = startPoint.x - 60;
			endPoint.x = sprites[0].startX;
			break;
		case 1:
			iconId = coinIcon;
			controlPoint.x = startPoint.x + 60;
			endPoint.x = sprites[1].startX;
			break;
		}
		controlPoint.y = startPoint.y - 120;
		endPoint.y = sprites[0].startY - 50;

		// Arm all items for deferred reward application
		for (int i = 0; i < itemPending.length; i++) {
			itemPending[i] = true;
		}
	}

	private void drawFrame() {
		// Step the sprite-sheet frames at a fixed rate
		progress = progressTween.step(50, 1.0f, 0, 1, 1, 30);
		// Each completed tween cycle moves every sprite one frame along its sheet.
		if (progress >= 1.0f) {
			progressTween.reset();
			progress = 0.0f;
			advanceSprites();
		}

		// Map the level-end progress into the bar's visible range
		float barProgress = app.fireworks.MathUtils.interpolate(0, 1, 0.2477477f, 0.9009f,
				app.fireworks.LevelEndScreen.getInstance().getProgress());
		Node node = barSprites[0];
		float scale = node.endX * barProgress;

		// Anchor left-aligned: draw quad spans from left edge rightward
		float fillCenterX = node.startX - node.endX * 0.5f + scale * 0.5f;

		// Render both progress bar backgrounds
		for (int i = 0; i < sprites.length; i++) {
            Node bar = barSprites[i];
            SpriteManager.drawSpriteScaled(bar.index, false, bar.startX, bar.startY, bar.endX, bar.endY, 0.5f, 0.5f);
		}

		// Draw animated progress fill growing from left edge toward right
        SpriteManager.drawSpriteScaled(R.drawable.progressbar, false, fillCenterX, node.startY, scale, node.endY,
				0, 0, barProgress, 1, 0.5f, 0.5f);

		// Draw the add buttons and the animated firework/giftbox sprites
		for (int i = 0; i < sprites.length; i++) {
            Node button = buttonSprites[i];
            SpriteManager.drawSpriteScaled(button.index, false, button.startX, barSprites[i].startY - sprites[i].endY * 0.2f, button.endX, button.endY, 0.5f, 0.5f);
            Node sprite = sprites[i];
            SpriteManager.drawSpriteScaled(sprite.index, false, sprite.startX - sprite.endX * 1.2f, barSprites[i].startY - sprites[i].endY * 0.2f, sprite.endX, sprite.endY, sprite.velocityX, sprite.velocityY,
					sprite.accel, sprite.drag, 0.5f, 0.5f);
		}
	}

	/**
	 * In this class, velocityX/velocityY/accel/drag hold the frame's left u, top v, right u and
	 * bottom v. For example, u runs 0, 0.125 … 0.875, then wraps to 0 while v moves to 0.5; after
	 * the last row, both wrap.
	 */
	private final void advanceSprites() {
		for (int i = 0; i < sprites.length; i++) {
			if (sprites[i].velocityX < limitX) {
				sprites[i].velocityX += stepX;
				sprites[i].accel = sprites[i].velocityX + stepX;
			} else {
				resetX(sprites[i]);
				if (sprites[i].velocityY < limitY) {
					sprites[i].velocityY += stepY;
					sprites[i].drag = sprites[i].velocityY + stepY;
				} else {
					resetY(sprites[i]);
				}
			}
		}
	}

	private final void resetX(Node s) {
		// Zero the left edge, then place the right edge one step to the right.
		s.accel = s.velocityX = 0.0f;
		s.accel += stepX;
	}

	private final void resetY(Node s) {
		s.drag = s.velocityY = 0.0f;
		s.drag += stepY;
	}
}
