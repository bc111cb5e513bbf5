/*
 * Shows a full-screen error layout with one button. onCreate inflates the layout and checks that
 * the button and four other children exist. It then binds the root and button, sets the root as
 * content, and gives the button a click listener tagged 15. Back presses do not leave the screen.
 */
package com.qualevio.participant.features.error;

import app.callbacks.ActivityClickListener;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

import androidx.appcompat.app.AppCompatActivity;

import databinding.LayoutBinding;

public final class ErrorActivity extends AppCompatActivity {
  public static final int NONE = 0;
  public LayoutBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(R.layout.activity_error, null, false);
    // Each required child is looked up in turn; the first missing one is reported
    int missingId = R.id.btn_error;
    FcButton button = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_error);
    if (button != null) {
      missingId = R.id.error_image;
      if (ViewBindings.findChildViewById(view, R.id.error_image) != null) {
        missingId = R.id.error_logo;
        if (ViewBindings.findChildViewById(view, R.id.error_logo) != null) {
          missingId = R.id.screen_title;
          if (ViewBindings.findChildViewById(view, R.id.screen_title) != null) {
            missingId = R.id.error_message;
            if (ViewBindings.findChildViewById(view, R.id.error_message) != null) {
              ConstraintLayout root = (ConstraintLayout) view;
              binding = new LayoutBinding(root, button);
              setContentView(root);
              binding.button.setOnClickListener(new ActivityClickListener(15, this));
              return;
            }
          }
        }
      }
    }
    // Reached only when one of the lookups returned null. missingId then holds the ID of the first
    // absent child, and its resource name goes into the message.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Because super is not called, the back key no longer finishes this activity.
   */
  @Override
  public final void onBackPressed() {}
}
