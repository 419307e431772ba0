/*
 * Pull-to-refresh header that changes three icons and a status text as the SwipeToLoadLayout
 * library reports drag progress, refresh, completion and reset, and passes each callback on to an
 * optional delegate trigger. initView inflates the layout once and adds it as the only child.
 * onMove scales the pull or ready arrow by how far the user has dragged, onRefresh starts the
 * loading animation, onComplete records the time, and onPrepare shows how long ago that was.
 * readyToPull latches the release state, so the pull prompt stays hidden until reset or
 * completion.
 */
package com.dalrivex.baseui.feed.stagged.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.dalrivex.baseui.R;
import com.dalrivex.utils.DisplayUtils;
import com.dalrivex.utils.StringUtils;
import com.dalrivex.utils.TimeUtils;

public class RecyclerViewHeader extends AbsRefreshHeader implements SwipeRefreshTrigger, SwipeTrigger {

    /**
     * Drag distance in pixels at which the arrow reaches full size and opacity. For example, a
     * drag of half this distance gives a fraction of 0.5.
     */
    private final static int triggerDistance = DisplayUtils.dp2px(70);

    private Context context = null;

    protected LinearLayout headerView = null;

    private ImageView readyIcon = null;
    private ImageView pullIcon = null;
    private ImageView refreshIcon = null;
    private View footerView = null;

    private boolean isLoading = false;

    private LinearLayout.LayoutParams headerParams = null;
    private LinearLayout.LayoutParams contentParams = null;

    private LinearLayout timeContainer = null;
    private TextView statusText = null;
    private TextView timeText = null;
    private AnimationDrawable refreshAnimation = null;
    private boolean readyToPull = true;
    private int refreshOffset;
    private SwipeRefreshTrigger refreshTrigger;
    private SwipeTrigger swipeTrigger;
    private long lastCompleteTime;

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context c) {
        context = c;

        // Inflating with a null root drops the layout file's own root layout params, so the
        // explicit MATCH_PARENT/WRAP_CONTENT params set below take their place.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_refresh_header, null);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(lp);

        //初始化组件
        readyIcon = (ImageView) headerView.findViewById(R.id.iv_refresh_ready);
        refreshIcon = (ImageView) headerView.findViewById(R.id.iv_refresh_loading);
        pullIcon = (ImageView) headerView.findViewById(R.id.iv_refresh_pull);
        footerView = (View) headerView.findViewById(R.id.view_footer);
        timeContainer = (LinearLayout) headerView.findViewById(R.id.ll_refresh_time);
        statusText = (TextView) headerView.findViewById(R.id.tv_refresh_status);
        timeText = (TextView) headerView.findViewById(R.id.tv_refresh_time);

        readyIcon.setBackgroundResource(R.drawable.ic_refresh_arrow);
        pullIcon.setBackgroundResource(R.drawable.ic_refresh_arrow);
        refreshIcon.setBackgroundResource(R.drawable.anim_refresh_loading);
        // The cast relies on the loading background being an AnimationDrawable resource. The
        // callbacks start and stop this same instance.
        refreshAnimation = (AnimationDrawable) refreshIcon.getBackground();

        this.addView(headerView);
        this.setGravity(Gravity.TOP);
        // Threshold for switching to the release prompt. It equals triggerDistance, so the ready
        // arrow is already at full scale when it first appears.
        this.refreshOffset = DisplayUtils.dp2px(70);
    }

    @Override
    public void onRefresh() {
        // Shows only the loading icon with its animation running, then notifies the delegate
        // refresh trigger if one is set.
        readyIcon.setVisibility(INVISIBLE);
        pullIcon.setVisibility(INVISIBLE);
        refreshIcon.setVisibility(VISIBLE);
        refreshAnimation.start();
        statusText.setText(StringUtils.getString2(R.string.refresh_loading));
        if (refreshTrigger != null) {
            refreshTrigger.onRefresh();
        }
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Icons change only while the drag is in progress. While completion scrolls the header
        // away, they keep the state onComplete gave them, but the delegate still receives every
        // move.
        if (!isComplete) {
            // The fraction is clamped to 1. With triggerDistance at 200 px, a 50 px drag gives
            // 0.25 and anything above 200 px gives 1.
            float scrolPrecent = yScrolled > triggerDistance ? 1f : (float) yScrolled / triggerDistance;
            //允许刷新
            if (yScrolled > refreshOffset) {
                readyIcon.setVisibility(VISIBLE);
                readyIcon.setAlpha(scrolPrecent);
                readyIcon.setScaleX(scrolPrecent);
                readyIcon.setScaleY(scrolPrecent);
                pullIcon.setVisibility(INVISIBLE);
                refreshIcon.setVisibility(INVISIBLE);
                refreshAnimation.stop();
                statusText.setText(StringUtils.getString2(R.string.refresh_release));
                // Latches the ready state, so dragging back below the threshold does not bring
                // back the pull prompt until onReset or onComplete sets this to true again.
                this.readyToPull = false;
            } else if (yScrolled < refreshOffset && readyToPull) {
                readyIcon.setVisibility(INVISIBLE);
                pullIcon.setVisibility(VISIBLE);
                pullIcon.setAlpha(scrolPrecent);
                pullIcon.setScaleX(scrolPrecent);
                pullIcon.setScaleY(scrolPrecent);
                refreshIcon.setVisibility(INVISIBLE);
                refreshAnimation.stop();
                statusText.setText(StringUtils.getString2(R.string.refresh_pull));
            }

        }
        if (this.swipeTrigger != null) {
            this.swipeTrigger.onMove(yScrolled, isComplete, automatic);
        }
    }

    @Override
    public void onRelease() {
        if (this.swipeTrigger != null) {
            this.swipeTrigger.onRelease();
        }
    }

    @Override
    public void onReset() {
        // Restores the idle look with the readyIcon arrow showing, stops the loader and re-arms
        // the pull prompt.
        readyIcon.setVisibility(VISIBLE);
        pullIcon.setVisibility(INVISIBLE);
        refreshIcon.setVisibility(INVISIBLE);
        refreshAnimation.stop();
        statusText.setText(StringUtils.getString2(R.string.refresh_pull));
        this.readyToPull = true;
        if (this.swipeTrigger != null) {
            this.swipeTrigger.onReset();
        }
    }

    public TextView getTimeText() {
        return this.timeText;
    }

    @Override
    public void onComplete() {
        // Leaves the loading icon visible without stopping its animation, and re-arms the pull
        // prompt for the next gesture.
        readyIcon.setVisibility(INVISIBLE);
        pullIcon.setVisibility(INVISIBLE);
        refreshIcon.setVisibility(VISIBLE);
        statusText.setText(StringUtils.getString2(R.string.refresh_loading));
        this.readyToPull = true;
        // Wall-clock time that onPrepare reads to show how long ago the last refresh finished.
        this.lastCompleteTime = System.currentTimeMillis();
        if (this.swipeTrigger != null) {
            this.swipeTrigger.onComplete();
        }
    }

    @Override
    public void onPrepare() {
        long curTime = System.currentTimeMillis();
        String timeChange = "";
        // lastCompleteTime starts at 0, so before the first completion the time label is cleared
        // instead of formatted.
        if(lastCompleteTime > 0) {
            timeChange = TimeUtils.formatRelativeTime(lastCompleteTime, curTime);
        }
        getTimeText().setText(timeChange);
        if (this.swipeTrigger != null) {
            this.swipeTrigger.onPrepare();
        }
    }
}
