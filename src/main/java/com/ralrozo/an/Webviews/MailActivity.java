/*
 * Lets the player write a feedback email after rating the game. onCreate reads the star count from
 * the launching intent, pre-fills the subject and wires the send button. On click, the three
 * fields are packed into an ACTION_SEND intent and handed to a chooser, but only when the message
 * body has text.
 */
package com.ralrozo.an.Webviews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrozo.an.slingyshots.R;

public final class MailActivity extends Activity {

	private EditText toField;
	private EditText subjectField;
	private EditText messageField;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String stars = getIntent().getStringExtra("stars");

		setContentView(R.layout.email_layout);
		final String appName = getResources().getString(R.string.app_name);

		// Singular wording is used only for the exact string "1": "1" gives "<app>: Rated 1 Star"
		// and "4" gives "<app>: Rated 4 Stars".
		String subject = (stars.contentEquals("1")) ? (appName + ": Rated " + stars + " Star")
				: (appName + ": Rated " + stars + " Stars");

		sendButton = findViewById(R.id.buttonSend);
		toField = findViewById(R.id.editTextTo);
		subjectField = findViewById(R.id.editTextSubject);
		messageField = findViewById(R.id.editTextMessage);

		subjectField.setText(subject);

		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String to_filed_String = toField.getText().toString();
				String subject_field_String = subjectField.getText().toString();
				String message_filed_string = messageField.getText().toString();
				Intent email = new Intent(Intent.ACTION_SEND);

				// EXTRA_EMAIL takes an array of addresses, so the single typed recipient is
				// wrapped in a one-element array.
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { to_filed_String });
				email.putExtra(Intent.EXTRA_SUBJECT, subject_field_String);
				email.putExtra(Intent.EXTRA_TEXT, message_filed_string);

				// need this to prompts email client only
				email.setType("message/rfc822");

				// The recipient and subject may be empty; only an empty message blocks sending,
				// and it shows a short toast instead.
				if (!message_filed_string.isEmpty()) {

					startActivity(Intent.createChooser(email, "Choose an Email client :"));
				} else {
					Toast.makeText(getBaseContext(), "Please provide your feedback", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}
}
