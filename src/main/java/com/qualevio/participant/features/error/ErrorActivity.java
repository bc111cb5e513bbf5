package com.qualevio.participant.features.error;

import app.callbacks.ActivityClickListener;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualevio.participant.common.widget.FcButton;

import androidx.appcompat.app.AppCompatActivity;

import bindings.LayoutBinding;

/**
 * Screen whose layout must contain five child views before it is shown. The back key does nothing
 * here, so the user leaves through the button's listener.
 */
public final class ErrorActivity extends AppCompatActivity {
  public static final int NONE = 0;
  public LayoutBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View view = getLayoutInflater().inflate(2131492896, null, false);
    // Each required child is looked up in turn; the first missing one is reported
    int missingId = 2131296354;
    FcButton button = (FcButton) ViewBindings.findChildViewById(view, 2131296354);
    if (button != null) {
      missingId = 2131296518;
      if (ViewBindings.findChildViewById(view, 2131296518) != null) {
        missingId = 2131296523;
        if (ViewBindings.findChildViewById(view, 2131296523) != null) {
          missingId = 2131296851;
          if (ViewBindings.findChildViewById(view, 2131296851) != null) {
            missingId = 2131296855;
            if (ViewBindings.findChildViewById(view, 2131296855) != null) {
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
    // missingId still holds the ID of the first lookup that returned null, so the message names
    // that view.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Left empty on purpose, so the back key does not close this screen.
   */
  @Override
  public final void onBackPressed() {}
}
