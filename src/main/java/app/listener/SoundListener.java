/*
 * Single-method callback that receives a Button2 through accept.
 */
package app.listener;

public interface SoundListener {
	public void accept(Button2 button);
}
