/*
 * Shows a record-stop layout with one button over a transparent window background. onCreate clears
 * the window background, inflates the layout and requires the btn_error child. It binds that child
 * with the LinearLayout root, sets the root as content, and gives the button a click listener
 * tagged 16.
 */
package com.qualevio.participant.features.error;

import app.callbacks.ActivityClickListener;

import androidx.viewbinding.ViewBindings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.qualevio.participant.R;
import com.qualevio.participant.common.widget.FcButton;

import androidx.appcompat.app.AppCompatActivity;

import databinding.LayoutBinding;

public final class RecordStopActivity extends AppCompatActivity {
  public static final int NONE = 0;
  public LayoutBinding binding;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View view = getLayoutInflater().inflate(R.layout.activity_record_stop, null, false);
    FcButton button = (FcButton) ViewBindings.findChildViewById(view, R.id.btn_error);
    // Only one child is required here, so one check replaces a nested chain. A null lookup throws
    // with that ID's resource name.
    if (button == null) {
      String resourceName = view.getResources().getResourceName(R.id.btn_error);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    LinearLayout root = (LinearLayout) view;
    binding = new LayoutBinding(root, button);
    setContentView(root);
    binding.button.setOnClickListener(new ActivityClickListener(16, this));
  }
}
