/*
 * Shows a session's tasks one per page in a pager, with a position counter and a button that reads
 * next or finish. onCreate builds the view binding, stores the start time in shared preferences
 * and posts a time-update runnable. setup relies on that binding: it loads token, session, tasks
 * and position from the launch extras, makes one fragment per task, attaches the pager adapter,
 * binds AgoraService and observes the view model's UI state. currentPosition, tasks and fragments
 * are shared by the counter, the button and the pager, and the same bundle keys are written on
 * save and read on restore.
 */
package com.qualevio.participant.features.task.detail.presentation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import app.surveyor.handlers.ActivityConfig;

import base.BaseActivity;

import usecase.UseCaseProvider;

import com.qualevio.participant.ViewModelFactory;
import com.qualevio.participant.R;
import com.qualevio.participant.common.models.Session;
import com.qualevio.participant.common.widget.FcButton;
import com.qualevio.participant.services.impl.AgoraService;
import com.qualevio.participant.common.MultiRoleHolder;

import app.pager.PageChangeCallback;

import databinding.TaskDetailBinding;

import androidx.fragment.app.Fragment;

import app.callbacks.ObserverAdapter;
import app.callbacks.ServiceConnector;
import app.callbacks.StateEventHandler;
import app.callbacks.ViewModelSupplier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import locator.ComponentLocator;

import prefs.AppPreferences;

import network.SingletonProvider;

import app.taskdetail.TaskDetailClickListener;
import app.taskdetail.TaskDetailFragment;
import app.taskdetail.TaskDetailViewModel;
import app.taskdetail.TaskPagerAdapter;

import app.models.StudyTaskItem;

import timer.UpdateTimeRunnable;

import viewmodels.ViewModelProviderMap;

import androidx.viewbinding.ViewBindings;

public final class TaskDetailActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;

    /**
     * Bundle keys read by restoreFromBundle and written by onSaveInstanceState; the launching
     * intent's extras use the same keys, since setup restores from them.
     */
    private static final String KEY_CURRENT_POSITION = "TaskDetailActivity.currentPosition";

    private static final String KEY_RECORDING_ID = "TaskDetailActivity.recordingId";

    private static final String KEY_SESSION = "TaskDetailActivity.session";

    private static final String KEY_TASK = "TaskDetailActivity.task";

    private static final String KEY_TOKEN = "TaskDetailActivity.token";

    private static final String KEY_TOKEN_USER = "TaskDetailActivity.tokenUser";
    /**
     * Assigned in onCreate; each method that reads it throws an uninitialized-property exception
     * if it is still null.
     */
    public TaskDetailBinding binding;
    public MultiRoleHolder bindingDialog;
    public AlertDialog loadingDialog;
    /**
     * Zero-based index of the shown task; the counter displays it plus one.
     */
    public int currentPosition;
    /**
     * One TaskDetailFragment per entry of tasks, in the same order; each call to restoreFromBundle
     * with a non-null bundle builds a new list.
     */
    public List fragments;
    public String recordingId;

    /**
     * Passed to bindService in setup and to unbindService in onDestroy.
     */
    public final ServiceConnector serviceConnection = new ServiceConnector(2, this);
    public Session session;
    public ArrayList tasks;
    public String token;
    public String tokenUser;

    /**
     * Posted on handler in onCreate and removed from it in onDestroy, so no pending run is left
     * after the activity is destroyed.
     */
    public UpdateTimeRunnable updateTimeRunnable;

    public final Handler handler = new Handler();

    public ViewModelFactory viewModelFactory;

    /**
     * The supplier set in the constructor only runs on the first getValue, which happens in setup
     * when uiState is observed.
     */
    public final Lazy viewModelLazy;

    static {
        DEFAULT_INDEX = 0;
    }

    public TaskDetailActivity() {
        ViewModelSupplier viewModelSupplier = new ViewModelSupplier(6, this);
        this.viewModelLazy = kotlin.LazyKt.lazy(viewModelSupplier);
    }

    /**
     * A null bundle returns at once and keeps all earlier state. A missing task list becomes an
     * empty list, so fragments is empty and, with position 0, the counter reads 1/0.
     */
    public final void restoreFromBundle(Bundle bundle) {
        if(bundle != null) {
            this.token = bundle.getString(KEY_TOKEN);
            this.tokenUser = bundle.getString(KEY_TOKEN_USER);
            this.session = (Session)bundle.getParcelable(KEY_SESSION);
            ArrayList list = new ArrayList();
            this.currentPosition = bundle.getInt(TaskDetailActivity.KEY_CURRENT_POSITION);
            ArrayList arrayList = bundle.getParcelableArrayList(KEY_TASK);
            if(arrayList == null) {
                arrayList = new ArrayList();
            }
            this.tasks = arrayList;
            Iterator iterator = arrayList.iterator();
            while(iterator.hasNext()) {
                Object next = iterator.next();
                StudyTaskItem studyTaskItem = (StudyTaskItem)next;
                // Throws if the list holds a null element, before any fragment is made for it.
                Intrinsics.checkNotNullParameter(studyTaskItem, "task");
                Fragment fragment = new TaskDetailFragment();
                Bundle arguments = new Bundle();
                // Each fragment receives its task in its arguments under TaskDetailFragment.task.
                arguments.putParcelable("TaskDetailFragment.task", studyTaskItem);
                fragment.setArguments(arguments);
                list.add(fragment);
            }
            this.recordingId = bundle.getString(KEY_RECORDING_ID);
            this.fragments = list;
            this.updatePageIndicator();
            TaskDetailBinding binding = this.binding;
            if(binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Jumps to the stored page without animation; the pager must already have an adapter
            // for the jump to take effect.
            binding.pager.setCurrentItem(this.currentPosition, false);
            bundle.remove("TaskDetailActivity.token");
            bundle.remove("TaskDetailActivity.tokenUser");
            bundle.remove("TaskDetailActivity.session");
            bundle.remove("TaskDetailActivity.currentPosition");
            bundle.remove("TaskDetailActivity.task");
            bundle.remove("TaskDetailActivity.recordingId");
        }
    }

    /**
     * Only the last index gets the finish text and the finish listener. With 3 tasks, position 2
     * shows finish and positions 0 and 1 show next. Any other position, or a null task list,
     * changes only the text and keeps the listener the button already has. With an empty list the
     * last index is -1, so no position matches.
     */
    public final void updateButtonForPosition(int position) {
        List tasks = this.tasks;
        if(tasks != null && position == tasks.size() - 1) {
            TaskDetailBinding binding = this.binding;
            if(binding != null) {
                binding.button.setText(this.getString(R.string.task_detail_finish));
                binding.button.setOnClickListener(new TaskDetailClickListener(this, 1));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TaskDetailBinding binding1 = this.binding;
        if(binding1 != null) {
            binding1.button.setText(this.getString(R.string.task_detail_next));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void updatePageIndicator() {
        int pageNumber = this.currentPosition + 1;
        List tasks = this.tasks;
        // Example: position 0 with 3 tasks gives 1/3; with a null task list the concatenation
        // gives 1/null.
        String counter = pageNumber + "/" + (tasks != null ? tasks.size() : null);
        TaskDetailBinding binding = this.binding;
        if(binding != null) {
            binding.counterText.setText(counter);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override  // base.BaseActivity
    public final void setup() {
        // Runs first so that fragments and currentPosition are filled before the adapter is built
        // from them.
        this.restoreFromBundle(this.getIntent().getExtras());
        try {
            Intent serviceIntent = new Intent(this.getApplicationContext(), AgoraService.class);
            // A failing bind is only printed; the pager and button setup below still runs.
            this.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
        catch(Exception throwable) {
            throwable.printStackTrace();
        }
        List list = this.fragments;
        if(list != null) {
            TaskDetailBinding binding1 = this.binding;
            if(binding1 != null) {
                ViewPager2 viewPager2 = binding1.pager;
                // Swiping is off, so the page changes only through setCurrentItem calls.
                viewPager2.setUserInputEnabled(false);
                TaskPagerAdapter pagerAdapter = new TaskPagerAdapter(this, list);
                pagerAdapter.notifyDataSetChanged();
                viewPager2.setAdapter(pagerAdapter);
                // The limit equals the page count, so every task fragment stays alive while off
                // screen; with no pages it is 1, the smallest limit the pager takes.
                viewPager2.setOffscreenPageLimit(Math.max(list.size(), 1));
                PageChangeCallback pageChangeCallback = new PageChangeCallback(3, this);
                viewPager2.registerOnPageChangeCallback(pageChangeCallback);
                // The jump made inside restoreFromBundle at the start of setup ran before this
                // adapter was attached, so it is repeated here.
                int currentPosition = this.currentPosition;
                TaskDetailBinding binding2 = this.binding;
                if(binding2 != null) {
                    binding2.pager.setCurrentItem(currentPosition, false);
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }

        // Runs even when fragments is null, so the button is always labelled.
        TaskDetailBinding binding2 = this.binding;
        if(binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ArrayList tasks = this.tasks;
        FcButton button = binding2.button;
        // With exactly one task the first page is also the last, so the button reads finish from
        // the start; here it gets only the text, and updateButtonForPosition, called from
        // onResume, attaches the finish listener because position 0 equals the last index.
        if(tasks != null && tasks.size() == 1) {
            button.setText(this.getString(R.string.task_detail_finish));
        }
        else {
            button.setText(this.getString(R.string.task_detail_next));
            button.setOnClickListener(new TaskDetailClickListener(this, 0));
        }

        // The first getValue creates the view model. The observer is tied to this activity's
        // lifecycle, so LiveData delivers updates only while the activity is at least started and
        // drops the observer on destroy.
        MutableLiveData uiState = ((TaskDetailViewModel)this.viewModelLazy.getValue()).uiState;
        uiState.observe(this, new ObserverAdapter(new StateEventHandler(6, this), 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each required child is looked up in turn, and id is updated before each lookup, so the
        // exception at the end names the first view that is missing.
        View view = this.getLayoutInflater().inflate(R.layout.activity_task_detail, null, false);
        int id = R.id.btn_task_detail;
        FcButton button = (FcButton)ViewBindings.findChildViewById(view, R.id.btn_task_detail);
        if(button != null) {
            id = R.id.task_detail_counter;
            TextView counterText = (TextView)ViewBindings.findChildViewById(view, R.id.task_detail_counter);
            if(counterText != null) {
                id = R.id.task_detail_label;
                TextView labelText = (TextView)ViewBindings.findChildViewById(view, R.id.task_detail_label);
                if(labelText != null) {
                    id = R.id.task_pager;
                    ViewPager2 pager = (ViewPager2)ViewBindings.findChildViewById(view, R.id.task_pager);
                    if(pager != null) {
                        ConstraintLayout layout = (ConstraintLayout)view;
                        // The binding is filled by hand with the four views just found, and the
                        // root is the inflated ConstraintLayout.
                        TaskDetailBinding binding = new TaskDetailBinding(0);
                        binding.root = layout;
                        binding.button = button;
                        binding.counterText = counterText;
                        binding.labelText = labelText;
                        binding.pager = pager;
                        this.binding = binding;
                        this.setContentView(layout);
                        // keep the screen on
                        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        // Created here but not shown in this class.
                        this.loadingDialog = new AlertDialog.Builder(this, R.style.LoadingDialogTheme).create();
                        // Maps TaskDetailViewModel to a chain of nested providers rooted in this
                        // activity's component locator.
                        this.viewModelFactory = new ViewModelFactory(ViewModelProviderMap.of(TaskDetailViewModel.class, new UseCaseProvider(new UseCaseProvider(new UseCaseProvider(new SingletonProvider(ComponentLocator.from(this), 9), 10), 12), 13)));
                        // The back callback is registered already enabled.
                        getOnBackPressedDispatcher().addCallback(new ActivityConfig(1, true));
                        this.updateTimeRunnable = new UpdateTimeRunnable(12, this);
                        long currentTimeMillis = System.currentTimeMillis();
                        // Throws if the shared AppPreferences store has not been set up before
                        // this activity is created.
                        SharedPreferences sharedPref = AppPreferences.mSharedPref;
                        if(sharedPref == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mSharedPref");
                            throw null;
                        }
                        SharedPreferences.Editor edit = sharedPref.edit();
                        Intrinsics.checkNotNullExpressionValue(edit, "edit(...)");
                        // The start time is in epoch milliseconds under startTimeKey; apply writes
                        // it asynchronously.
                        edit.putLong(this.startTimeKey, currentTimeMillis);
                        edit.apply();
                        // A zero delay still queues the runnable on the main thread, so it runs
                        // after onCreate returns.
                        this.handler.postDelayed(this.updateTimeRunnable, 0L);
                        return;
                    }
                }
            }
        }

        // Reached only when one of the four required views is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public final void onDestroy() {
        // unbindService throws IllegalArgumentException if the connection was never bound, for
        // example after the bind in setup failed; the catch keeps onDestroy going.
        try {
            this.unbindService(this.serviceConnection);
            this.stopService(new Intent(this.getApplicationContext(), AgoraService.class));
        }
        catch(Exception throwable) {
            throwable.printStackTrace();
        }
        this.handler.removeCallbacks(this.updateTimeRunnable);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent yields a null bundle, which leaves the current state unchanged.
        Bundle extras = intent == null ? null : intent.getExtras();
        this.restoreFromBundle(extras);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(savedInstanceState, "savedInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring also rebuilds the fragment list and moves the pager back to the saved page.
        this.restoreFromBundle(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int position = this.currentPosition;
        // Keeps the button's label and listener in line with the page that is showing when the
        // activity returns to the foreground.
        this.updateButtonForPosition(position);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Writes all six keys that restoreFromBundle reads, so a later restore rebuilds tasks,
        // fragments and position.
        outState.putString(KEY_TOKEN, this.token);
        outState.putString(KEY_TOKEN_USER, this.tokenUser);
        outState.putParcelable(KEY_SESSION, this.session);
        outState.putParcelableArrayList(KEY_TASK, this.tasks);
        outState.putInt(TaskDetailActivity.KEY_CURRENT_POSITION, this.currentPosition);
        outState.putString(KEY_RECORDING_ID, this.recordingId);
    }
}
