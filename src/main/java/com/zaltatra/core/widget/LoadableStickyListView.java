/*
 * Adds to StickyListView's pinned section header the same pull-to-refresh header and load-more
 * footer as LoadableListView. Drags from the top move a four-value headerState through
 * onTouchEvent, and updateHeader redraws the header. A release past the threshold calls the
 * refresh listener and keeps the header open until refreshComplete hides it. The pull header
 * occupies list position 0, so updateStickyView shifts each position down by one before asking the
 * sticky adapter. A load is started by loadMore or, when autoLoadEnabled is on, by ACTION_MOVE at
 * the bottom through a delayed task posted at most once per adapter count.
 */
package com.zaltatra.core.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatra.assistantHD.R;

public class LoadableStickyListView extends StickyListView implements AbsListView.OnScrollListener {

  private LayoutInflater inflater;

  /**
   * These are final, so updateHeader can switch on them by name.
   */
  private final static int HEADER_STATE_PULL = 0;
  private final static int HEADER_STATE_CAN_RELEASE = 1;
  private final static int HEADER_STATE_RELEASING = 2;
  private final static int HEADER_STATE_IDLE = 3;

  /**
   * Gates the automatic load check in ACTION_MOVE.
   */
  private boolean autoLoadEnabled = false;

  private OnRefreshListener refreshListener;

  private OnLoadMoreListener loadMoreListener;

  private View footerView;
  private View footerIdleView;
  private View footerLoadingView;
  private TextView footerText;

  private View headerView;
  private ImageView headerArrow;
  private View headerProgress;
  private TextView headerText;
  private TextView headerTimeText;

  private RotateAnimation flipUpAnimation;
  private RotateAnimation flipDownAnimation;

  private boolean touchTracking;
  private boolean readyToRefresh;

  private int touchStartY;
  /**
   * Copied in onScroll; 0 means the pull header is the first visible position.
   */
  private int firstVisibleItem;
  private int headerHeight;
  // Starts hidden: the first pull leads to a refresh, not the first touch.
  private int headerState = HEADER_STATE_IDLE;

  /**
   * Adapter count at the last automatic request; a new request needs the count to grow past it, so
   * after a request at 22 rows nothing more is posted until there are 23 or more.
   */
  private int lastRequestedCount;

  public LoadableStickyListView(Context context) {
    super(context);
    initViews();
  }

  public LoadableStickyListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public LoadableStickyListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    // Replaces the sticky view set by the superclass constructor with a fresh inflation of the
    // same layout, which takes its layout params from this list.
    setStickyView(LayoutInflater.from(getContext()).inflate(R.layout.list_header, this, false));
    inflater = LayoutInflater.from(getContext());
    footerView = inflater.inflate(R.layout.layout_loadable_list_foot, null);
    footerIdleView = footerView.findViewById(R.id.ll_foot_loadmore);
    footerLoadingView = footerView.findViewById(R.id.foot_progress_bar);
    footerText = (TextView) footerView.findViewById(R.id.tv_text);
    footerView.setOnClickListener(new StickyFooterClickListener(this));
    addFooterView(footerView);

    headerView = inflater.inflate(R.layout.layout_loadable_list_head, null);
    headerArrow = (ImageView) headerView.findViewById(R.id.iv_head_arrow);
    headerProgress = headerView.findViewById(R.id.head_progressBar);
    headerText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
    headerTimeText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

    // Measured before addHeaderView, so the header joins the list already hidden at minus its
    // height.
    measureHeaderViewSize();

    addHeaderView(headerView);
    setOnScrollListener(this);

    flipUpAnimation =
        new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    flipUpAnimation.setInterpolator(new LinearInterpolator());
    flipUpAnimation.setDuration(500);
    flipUpAnimation.setFillAfter(true);

    flipDownAnimation =
        new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    flipDownAnimation.setInterpolator(new LinearInterpolator());
    flipDownAnimation.setDuration(500);
    flipDownAnimation.setFillAfter(true);

  }

  // Measures the header and hides it above the list by a negative top padding.
  private void measureHeaderViewSize() {
    ViewGroup.LayoutParams p = headerView.getLayoutParams();
    if (p == null) {
      p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    int w = ViewGroup.getChildMeasureSpec(0, 0, p.width);
    int h = p.height;
    int childHeightSpec;
    if (h > 0) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    headerView.measure(w, childHeightSpec);
    headerHeight = headerView.getMeasuredHeight();
    headerView.getMeasuredWidth();
    headerView.setPadding(0, 0 - headerHeight, 0, 0);
    headerView.invalidate();
  }

  /**
   * States 2 and 3 set the header padding here; for states 0 and 1 onTouchEvent sets it after this
   * call.
   */
  private void updateHeader() {
    switch (headerState) {
      // Past the threshold: the arrow flips up and the text asks the user to release.
      case HEADER_STATE_PULL:

        headerArrow.setVisibility(View.VISIBLE);

        headerProgress.setVisibility(View.GONE);

        headerText.setVisibility(View.VISIBLE);

        headerTimeText.setVisibility(View.VISIBLE);

        headerArrow.clearAnimation();

        headerArrow.startAnimation(flipUpAnimation);

        headerText.setText(R.string.custom_release_to_refresh);

        break;

      // Below the threshold: the arrow flips back down only when returning from state 0
      // (readyToRefresh), and otherwise it is hidden.
      case HEADER_STATE_CAN_RELEASE:

        headerProgress.setVisibility(View.GONE);

        headerText.setVisibility(View.VISIBLE);

        headerTimeText.setVisibility(View.VISIBLE);

        headerArrow.clearAnimation();

        headerArrow.setVisibility(View.VISIBLE);

        if (readyToRefresh) {
          readyToRefresh = false;

          headerArrow.clearAnimation();

          headerArrow.startAnimation(flipDownAnimation);

          headerText.setText(R.string.custom_pull_refresh);

        } else {

          headerArrow.setVisibility(View.GONE);

          headerText.setText(R.string.custom_pull_refresh);

        }

        break;

      case HEADER_STATE_RELEASING:

        headerView.setPadding(0, 0, 0, 0);
        headerView.invalidate();

        headerProgress.setVisibility(View.VISIBLE);

        headerArrow.clearAnimation();

        headerArrow.setVisibility(View.GONE);

        headerText.setText(R.string.refreshing_and_waiting);
        headerTimeText.setVisibility(View.GONE);

        break;



      case HEADER_STATE_IDLE:
        headerView.setPadding(0, 0 - headerHeight, 0, 0);

        headerView.invalidate();

        headerArrow.setVisibility(View.GONE);

        headerProgress.setVisibility(View.GONE);

        headerArrow.clearAnimation();

        headerArrow.setImageResource(R.drawable.arrow_down_black);

        headerText.setText(R.string.custom_pull_refresh);

        headerTimeText.setVisibility(View.VISIBLE);

        break;

    }

  }

  /**
   * Only the spinner and the text change; the idle row keeps its current visibility.
   */
  public final void showLoadingFooter() {
    footerView.setVisibility(View.VISIBLE);
    footerLoadingView.setVisibility(View.VISIBLE);
    footerText.setText(getContext().getString(R.string.loading));
  }

  public final void setOnRefreshListener(OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public final void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  /** Shows the loading footer and asks the listener for the next rows. */
  public final void loadMore() {
    showLoadingFooter();
    if (loadMoreListener != null) {
      loadMoreListener.onLoadMore();
    }
  }

  /** Ends a load: the footer offers the next one again. */
  public final void loadMoreComplete() {
    // lastRequestedCount is not reset, so the next automatic request still waits for the adapter
    // count to grow.
    footerLoadingView.setVisibility(View.GONE);
    footerText.setText(getContext().getString(R.string.load_more));
  }

  /** Ends a refresh: hides the header again. */
  public final void refreshComplete() {
    // This is the only way out of the refreshing state, which ACTION_UP and ACTION_MOVE both skip.
    headerState = HEADER_STATE_IDLE;
    updateHeader();
  }

  /**
   * Matches StickyListView's version except that the list position is shifted to the adapter
   * position, because the pull header sits at list position 0; first visible position 4 asks about
   * adapter row 3.
   */
  @Override
  public final void updateStickyView(int position) {
    if (stickyView != null) {
      // 0: hidden, 1: pinned at the top, 2: pushed up by the next section
      switch (stickyAdapter.getStickyState(position - 1)) {
        case 0:
          stickyVisible = false;
          break;
        case 1:
          stickyAdapter.bindStickyView(stickyView, position - 1);
          stickyVisible = true;
          stickyView.layout(0, 0, stickyWidth, stickyHeight);
          break;
        case 2:
          stickyAdapter.bindStickyView(stickyView, position - 1);
          stickyVisible = true;
          View firstChildView = getChildAt(0);
          if (firstChildView != null) {
            // When the first row's bottom is above the sticky view's bottom, it pushes the sticky
            // view up; a bottom of 30 with a height of 50 gives a top of -20.
            int bottom = firstChildView.getBottom();
            int stickyViewTopOffset = 0;
            int stickyViewBottomOffset = stickyViewTopOffset + stickyView.getHeight();
            if (bottom < stickyViewBottomOffset) {
              stickyViewTopOffset = bottom - stickyViewBottomOffset;
            }
            // The layout is redone only when the offset changes, since this runs on every layout
            // pass.
            if (stickyView.getTop() != stickyViewTopOffset) {
              stickyView.layout(0, stickyViewTopOffset, stickyWidth, stickyViewTopOffset
                  + stickyHeight);
            }
          }
          break;
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Only records the first visible position; the automatic load is checked in onTouchEvent
    // instead.
    this.firstVisibleItem = firstVisibleItem;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A drag starts only when the pull header is the first visible position.
        if ((firstVisibleItem == 0) && !touchTracking) {
          touchStartY = (int) event.getY();
          touchTracking = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // During a refresh a release changes nothing. Otherwise state 1 snaps back to idle, and
        // state 0 starts a refresh and calls onRetry; tracking is cleared either way.
        if (headerState != HEADER_STATE_RELEASING) {
          if (headerState == HEADER_STATE_CAN_RELEASE) {
            headerState = HEADER_STATE_IDLE;
            updateHeader();
          }
          if (headerState == HEADER_STATE_PULL) {
            headerState = HEADER_STATE_RELEASING;
            updateHeader();
            if (refreshListener != null) {
              refreshListener.onRetry();
            }
          }
        }

        touchTracking = false;
        readyToRefresh = false;

        break;

      case MotionEvent.ACTION_MOVE:
        // Runs on each move before the pull logic. The count from getAdapter includes the pull
        // header and footer, because the list wraps its adapter once they are added.
        if (autoLoadEnabled) {
          int visibleItemCount = getChildCount();
          int totalItemCount = getAdapter().getCount();
          View lastItemView = getChildAt(visibleItemCount - 1);
          int bottom = lastItemView.getBottom();
          int height = getHeight();
          int paddingBottom = getPaddingBottom();
          // The last child must end inside the padded area, and the visible range must reach the
          // final position.
          boolean lastItemVisible = bottom <= (height - paddingBottom);
          boolean lastItemReached = ((visibleItemCount + getFirstVisiblePosition()) >= totalItemCount);
          if (lastItemReached && lastItemVisible && (lastRequestedCount < totalItemCount)) {
            showLoadingFooter();
            // Keeps one pending task, which runs a second after the latest post.
            handler.removeCallbacks(loadMoreTask);
            handler.postDelayed(loadMoreTask, 1000);
            // Recorded now so later moves at the same count post nothing more.
            lastRequestedCount = totalItemCount;
          }
        }
        int curY = (int) event.getY();
        if (!this.touchTracking && (this.firstVisibleItem == 0)) {
          this.touchTracking = true;
          touchStartY = curY;
        }

        // The same state machine as LoadableListView, with the blocks running in order on one
        // event and the header following the finger at half its distance. With headerHeight 60, a
        // 100 px drag gives 50 (state 1, padding -10) and a 130 px drag gives 65 (state 0, padding
        // +5).
        if (headerState != HEADER_STATE_RELEASING) {
          if (touchTracking) {
            if (this.headerState == HEADER_STATE_PULL) {

              if (((curY - this.touchStartY) / 2 < headerHeight)
                  && (curY - touchStartY > 0)) {
                this.headerState = HEADER_STATE_CAN_RELEASE;
                updateHeader();
              } else {
                if (curY - touchStartY <= 0) {
                  headerState = HEADER_STATE_IDLE;
                  updateHeader();
                }
              }
            }

            if (this.headerState == HEADER_STATE_CAN_RELEASE) {
              if ((curY - touchStartY) / 2 >= headerHeight) {

                this.headerState = HEADER_STATE_PULL;
                readyToRefresh = true;
                updateHeader();
              } else {

                if (curY - touchStartY <= 0) {
                  this.headerState = HEADER_STATE_IDLE;
                  updateHeader();
                }
              }
            }

            if (this.headerState == HEADER_STATE_IDLE) {

              if (curY - this.touchStartY > 0) {

                headerState = HEADER_STATE_CAN_RELEASE;

                updateHeader();

              }
            }

            if (headerState == HEADER_STATE_CAN_RELEASE) {
              headerView.setPadding(0,
                  0 - headerHeight + (curY - this.touchStartY) / 2, 0, 0);

              headerView.invalidate();
            }

            if (headerState == HEADER_STATE_PULL) {
              headerView.setPadding(0, (curY - touchStartY) / 2 - headerHeight, 0, 0);

              headerView.invalidate();

            }
          }
        }
        break;
    }

    // The event is passed on so the list still scrolls.
    return super.onTouchEvent(event);
  }

  /**
   * Field initializers run before the constructor body, so handler and loadMoreTask exist before
   * any touch event.
   */
  private Handler handler = new Handler();

  private Runnable loadMoreTask = new StickyLoadMoreTask(this);

}
