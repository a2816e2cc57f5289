/*
 * Lets the user type feedback and stores it as a new document in the Firestore "feedbacks"
 * collection. onFeedbackSend is reached from the send button's click binding and from the toolbar
 * menu item that shares its id. If the text is empty, it only shows a Snackbar. Otherwise it shows
 * a modal dialog while the write runs. A successful write dismisses the dialog and closes the
 * activity; a failure dismisses it and leaves the typed text in place for another try.
 */
package com.telvetec.messenger.telegfake.ui.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.telvetec.messenger.telegfake.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends AppCompatActivity {

  @BindView(R.id.c4)
  EditText mEtFeedback;
  @BindView(R.id.gf)
  Toolbar mToolbar;
  @BindView(R.id.c5)
  Button mBtSend;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a4);
    // Must follow setContentView so the annotated views exist; it fills mEtFeedback, mToolbar and
    // mBtSend and wires the button click to onFeedbackSend.
    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
    // before.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.cx);

    // The up arrow just closes the screen without sending anything.
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.e, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.c5) {
      // Passing the button gives the Snackbar in onFeedbackSend a view to anchor to, so the menu
      // path and the button path behave the same.
      onFeedbackSend(mBtSend);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClick void onFeedbackSend(final View view) {
    String content = mEtFeedback.getText().toString();
    // TextUtils.isEmpty only catches null or zero length, so whitespace-only text such as "  " is
    // sent as is.
    if (TextUtils.isEmpty(content)) {
      Snackbar.make(view, R.string.cy, Snackbar.LENGTH_SHORT).show();
    } else {
      // The dialog stays up until one of the Firestore listeners dismisses it.
      final AlertDialog dialog =
          new AlertDialog.Builder(this).setView(R.layout.at).show();
      // The consumer runs on an io thread and only builds the map and starts the write; Firestore
      // delivers its listeners on the main thread, so the dialog and Snackbar calls inside them
      // run on the UI thread.
      Observable.just(content).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
        @Override public void accept(String content) {
          final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
          Map<String, Object> feedback = new HashMap<>();
          // The stored document has the single field content; Firestore assigns the document id
          // through add.
          feedback.put("content", content);
          firestore.collection("feedbacks")
              .add(feedback)
              .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                @Override public void onSuccess(DocumentReference documentReference) {
                  dialog.dismiss();
                  // Finishing only after a confirmed write means the user's text is never
                  // discarded on an error.
                  finish();
                }
              })
              .addOnFailureListener(new OnFailureListener() {
                // Failure dismisses the dialog and keeps the screen, with the text, open.
                @Override public void onFailure(Exception e) {
                  dialog.dismiss();
                  Snackbar.make(view, "Sending failed, please try again", Snackbar.LENGTH_SHORT).show();
                }
              });
        }
      });

    }
  }
}
