/*
 * The activity sets its result to RESULT_CANCELED before building its view, so leaving in any way
 * other than a correct answer reports a cancel. onCreate draws two random addends, keeps their sum
 * in mAnswer and shows the question. The OK listener is the only place that compares the typed
 * text with mAnswer.
 */
package com.garrinor.babydraw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.camera.NoSearchActivity;

import java.util.Random;

/**
 * Asks a sum that a small child can't answer. Only the right answer returns RESULT_OK.
 */
public class ParentValidator extends NoSearchActivity {

	private int mAnswer;
	private EditText mAnswerText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// return nothing, in case accidental CANCEL
		setResult(RESULT_CANCELED);

		setContentView(R.layout.parentvalidator);

		Random random = new Random();
		// nextInt(8) returns 0 to 7, so each addend lies in 2 to 9 and the answer in 4 to 18. For
		// example, 3 and 7 ask for 10.
		int a = 2 + random.nextInt(8);
		int b = 2 + random.nextInt(8);
		mAnswer = a + b;

		TextView question = (TextView) findViewById(R.id.textViewQuestion);
		question.setText(getString(R.string.parentquestion, a, b));

		mAnswerText = (EditText) findViewById(R.id.editTextAnswer);

		Button button = (Button) findViewById(R.id.buttonok);
		button.setOnClickListener(mButtonOk);
	}

	private View.OnClickListener mButtonOk = new View.OnClickListener() {
		public void onClick(View v) {
			// The comparison is between strings after trimming, so " 10 " passes but "010" and
			// "+10" fail. Empty text never matches, because the answer is at least 4.
			if (mAnswerText.getText().toString().trim().equals(String.valueOf(mAnswer))) {
				setResult(RESULT_OK);
				finish();
			} else {
				Toast.makeText(ParentValidator.this, getString(R.string.wronganswer), Toast.LENGTH_SHORT).show();
				// The field is cleared after a wrong answer, and the result stays RESULT_CANCELED.
				mAnswerText.setText("");
			}
		}
	};
}
