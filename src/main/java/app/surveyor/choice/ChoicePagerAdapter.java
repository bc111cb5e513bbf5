/*
 * ViewPager adapter with one page per option. Pages are ImageViews created on demand, added to the
 * container and returned as their own page key, and destroyItem removes them again.
 */
package app.surveyor.choice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.viewpager.widget.PagerAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.qualevio.participant.features.surveyor.model.SurveyorListResponse;

public final class ChoicePagerAdapter extends PagerAdapter {
    public final ArrayList choiceList;
    public final Context context;
    public final String recordingHost;

    public ChoicePagerAdapter(Context context, ArrayList choiceList, String recordingHost) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(choiceList, "choiceList");
        Intrinsics.checkNotNullParameter(recordingHost, "recordingHost");
        this.context = context;
        this.choiceList = choiceList;
        this.recordingHost = recordingHost;
    }

    @Override
    public final int getCount() {
        return this.choiceList.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the page object.
        return view == object;
    }

    /**
     * One full-size image per option, loaded from the recording host plus the option's value.
     */
    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        SurveyorListResponse.Task.TaskOption option = (SurveyorListResponse.Task.TaskOption) this.choiceList.get(position);
        // The URL is the plain concatenation of host and value, so a host "media/" and a value
        // "a.png" give "media/a.png"; any separator must come from those strings.
        Glide.with(this.context).load(this.recordingHost + option.getValue()).into(imageView);
        viewGroup.addView(imageView);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object view) {
        // The container is cast to ViewPager, so this adapter needs a ViewPager as host.
        Intrinsics.checkNotNullParameter(viewGroup, "container");
        Intrinsics.checkNotNullParameter(view, "object");
        ((ViewPager)viewGroup).removeView((View) view);
    }
}
