/*
 * Form screen with four text fields. Submit checks the first three in order and, when all are
 * filled, stores one row through DBAdapter.insertersfeedback and closes. Cancel closes without
 * storing. The database is opened once in onCreate and then used by the Submit handler.
 */
package com.CylaRen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * The Camden form: name, mobile, email and comments are stored in ersfeedback and sent to the
 * forms server on the next sync. An empty name, mobile or email is refused with a toast.
 */
public class StaticForm extends Activity {

	private DBAdapter db;
	private EditText NameEdt, MobileEdt, EmailEdt, CommentsEdt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.joinform);
		db = new DBAdapter(this);
		db.open();
		NameEdt = (EditText) findViewById(R.id.nameedt);
		MobileEdt = (EditText) findViewById(R.id.mobileedt);
		EmailEdt = (EditText) findViewById(R.id.emailedt);
		CommentsEdt = (EditText) findViewById(R.id.commentsedt);
		findViewById(R.id.submitbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Values are trimmed, so a field holding only spaces counts as empty.
				String Name = NameEdt.getText().toString().trim();
				String Mobile = MobileEdt.getText().toString().trim();
				String Email = EmailEdt.getText().toString().trim();
				// Only the first empty field is reported: with both name and mobile empty, the
				// only toast is "Please enter name".
				if (Name.equals("")) {
					Toast.makeText(getApplicationContext(), "Please enter name", 1000).show();
				} else if (Mobile.equals("")) {
					Toast.makeText(getApplicationContext(), "Please enter mobile number", 1000).show();
				} else if (Email.equals("")) {
					Toast.makeText(getApplicationContext(), "Please enter email", 1000).show();
				} else {
					// Comments may be empty. The second argument is always the empty string, and
					// the last two are always "false".
					db.insertersfeedback(Name, "", Email, Mobile,
							CommentsEdt.getText().toString().trim(), "false", "false");
					finish();
				}
			}
		});
		findViewById(R.id.cancelbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
