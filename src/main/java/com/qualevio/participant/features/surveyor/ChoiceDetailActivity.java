package com.qualevio.participant.features.surveyor;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.surveyor.choice.ChoicePagerAdapter;

import base.BaseActivity;

import com.google.gson.Gson;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

import java.util.ArrayList;

/**
 * Full-size images of an image preference task (extras: TASK as JSON, HOST the recording host),
 * one per page, starting at POSITION. Tapping an image chooses it: the screen returns its
 * POSITION and closes. Back returns nothing.
 */
public final class ChoiceDetailActivity extends BaseActivity {
    public ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        SurveyorListResponse.Task task = new Gson().fromJson(intent.getStringExtra("TASK"), SurveyorListResponse.Task.class);
        String host = String.valueOf(intent.getStringExtra("HOST"));
        this.pager = new ViewPager(this);
        this.pager.setId(View.generateViewId());
        this.pager.setAdapter(new ChoicePagerAdapter(this, new ArrayList(task.getTaskOptions()), host));
        this.pager.setCurrentItem(intent.getIntExtra("POSITION", 0), false);
        GestureDetector taps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                choose();
                return true;
            }
        });
        // The listener only watches for a tap; swipes still page through the images.
        this.pager.setOnTouchListener((view, event) -> {
            taps.onTouchEvent(event);
            return false;
        });
        setContentView(this.pager);
    }

    public final void choose() {
        setResult(RESULT_OK, new Intent().putExtra("POSITION", this.pager.getCurrentItem()));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
