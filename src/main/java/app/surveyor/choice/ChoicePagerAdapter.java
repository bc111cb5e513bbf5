package app.surveyor.choice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import C0.a_2;

import T4.h_2;

import java.util.ArrayList;

public final class ChoicePagerAdapter extends a_2 {
    public final ArrayList choiceList;
    public final Context context;
    public final String recordingHost;

    public ChoicePagerAdapter(Context context, ArrayList arrayList, String string) {
        h_2.e(context, "context");
        h_2.e(arrayList, "choiceList");
        h_2.e(string, "recordingHost");
        this.context = context;
        this.choiceList = arrayList;
        this.recordingHost = string;
    }

    @Override
    public final void a(ViewGroup viewGroup, View view) {
        h_2.e(viewGroup, "container");
        h_2.e(view, "object");
        ((ViewPager)viewGroup).removeView(view);
    }
}
