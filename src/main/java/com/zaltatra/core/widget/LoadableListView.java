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
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatra.core.utils.DateFormatter;

/**
 * List with a pull-down refresh header and a load-more footer; the header is hidden by a top
 * padding equal to minus its measured height.
 */
public class LoadableListView extends ListView implements AbsListView.OnScrollListener {

  private LayoutInflater inflater;

  /**
   * Header states. updateHeader switches on the literal values 0..3, so these numbers must not
   * change.
   */
  private static int HEADER_STATE_PULL = 0;
  private static int HEADER_STATE_CAN_RELEASE = 1;
  private static int HEADER_STATE_RELEASING = 2;
  private static int HEADER_STATE_IDLE = 3;

  private boolean autoLoadEnabled = false;

  private OnRefreshListener refreshListener;

  OnLoadMoreListener loadMoreListener;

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
  private int firstVisibleItem;
  private int headerHeight;
  private int headerState;

  private String lastUpdateTime;

  protected int refreshPosition;

  public LoadableListView(Context context) {
    super(context);
    initViews();
  }

  public LoadableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }
  
  public LoadableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }
  
  private void initViews() {
    inflater = LayoutInflater.from(getContext());
    footerView = inflater.inflate(R.layout.list_footer_view, null);
    footerIdleView = footerView.findViewById(R.id.list_footer_idle);
    footerLoadingView = footerView.findViewById(R.id.list_footer_loading);
    footerText = (TextView) footerView.findViewById(R.id.list_footer_text);
    footerView.setOnClickListener(new ListFooterClickListener(this));
    addFooterView(footerView);

    headerView = inflater.inflate(R.layout.list_header_view, null);
    headerArrow = (ImageView) headerView.findViewById(R.id.list_header_arrow);
    headerProgress = headerView.findViewById(R.id.list_header_progress);
    headerText = (TextView) headerView.findViewById(R.id.list_header_text);
    headerTimeText = (TextView) headerView.findViewById(R.id.list_header_time);

    // Must run before addHeaderView so headerHeight is known and the header starts hidden.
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
    // Measures against a zero-size parent; with MATCH_PARENT this yields a zero exact width, so
    // only the height is used.
    int w = ViewGroup.getChildMeasureSpec(0, 0, p.width);
    int h = p.height;
    int childHeightSpec;
    // A fixed layout height is measured exactly; WRAP_CONTENT or MATCH_PARENT fall back to
    // UNSPECIFIED so the content decides.
    if (h > 0) {
      childHeightSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
    } else {
      childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }
    headerView.measure(w, childHeightSpec);
    headerHeight = headerView.getMeasuredHeight();
    headerView.getMeasuredWidth();
    // Negative top padding of the full height pushes the header out of sight, e.g. height 60 gives
    // padding -60.
    headerView.setPadding(0, 0 - headerHeight, 0, 0);
    headerView.invalidate();
  }

  /**
   * Applies the visuals for headerState; padding is only reset here for RELEASING (shown fully)
   * and IDLE (hidden again).
   */
  private void updateHeader() {
    switch (headerState) {
      case 0:

        headerArrow.setVisibility(View.VISIBLE);

        headerProgress.setVisibility(View.GONE);

        headerText.setVisibility(View.VISIBLE);

        headerTimeText.setVisibility(View.VISIBLE);

        headerArrow.clearAnimation();

        headerArrow.startAnimation(flipUpAnimation);

        headerText.setText(R.string.list_pull_to_refresh);

        break;

      case 1:

        headerProgress.setVisibility(View.GONE);

        headerText.setVisibility(View.VISIBLE);

        headerTimeText.setVisibility(View.VISIBLE);

        headerArrow.clearAnimation();

        headerArrow.setVisibility(View.VISIBLE);

        // readyToRefresh is set only when falling back from PULL, so the arrow flips back only
        // then; otherwise it is hidden.
        if (readyToRefresh) {
          readyToRefresh = false;

          headerArrow.clearAnimation();

          headerArrow.startAnimation(flipDownAnimation);

          headerText.setText(R.string.list_pull_header);

        } else {

          headerArrow.setVisibility(View.GONE);

          headerText.setText(R.string.list_pull_header);

        }

        break;

      case 2:

        headerView.setPadding(0, 0, 0, 0);
        headerView.invalidate();

        headerProgress.setVisibility(View.VISIBLE);

        headerArrow.clearAnimation();

        headerArrow.setVisibility(View.GONE);

        headerText.setText(R.string.list_release_to_refresh);
        headerTimeText.setVisibility(View.GONE);

        break;



      case 3:
        headerView.setPadding(0, 0 - headerHeight, 0, 0);

        headerView.invalidate();

        headerArrow.setVisibility(View.GONE);

        headerProgress.setVisibility(View.GONE);

        headerArrow.clearAnimation();

        headerArrow.setImageResource(R.drawable.up_arrow);

        headerText.setText(R.string.list_pull_header);

        headerTimeText.setVisibility(View.VISIBLE);

        break;

    }

  }

  /**
   * Takes DEFAULT, LOADING, COMPLETED or ERROR; any other value changes nothing.
   */
  public final void updateFooterState(int state) {

    switch (state) {
      case DEFAULT:
        footerView.setVisibility(View.VISIBLE);
        footerIdleView.setVisibility(View.VISIBLE);
        footerLoadingView.setVisibility(View.GONE);
        footerText.setText(getContext().getString(R.string.list_click_to_load_more));

        break;

      case LOADING:
        footerView.setVisibility(View.VISIBLE);
        footerLoadingView.setVisibility(View.VISIBLE);
        footerText.setText(getContext().getString(R.string.list_loading_more));
        break;

      case COMPLETED:
        footerView.setVisibility(View.GONE);
        footerIdleView.setVisibility(View.GONE);
        break;

      case ERROR:
        footerView.setVisibility(View.VISIBLE);
        footerIdleView.setVisibility(View.GONE);

        break;

    }
  }

  public final void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public final void setOnRefreshListener(OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  private Handler handler = new Handler();

  protected final boolean triggerLoadMore() {
    if (loadMoreListener != null) {
      loadMoreListener.onLoadMore();
      return true;
    }
    return false;
  }

  /**
   * Ends a refresh: hides the header and stamps the time shown on the next pull.
   */
  public final void refreshComplete() {
    headerState = HEADER_STATE_IDLE;
    lastUpdateTime = DateFormatter.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    headerTimeText.setText(getContext().getString(R.string.list_last_updated_at, lastUpdateTime));
    updateHeader();

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    this.firstVisibleItem = firstVisibleItem;
    // True whenever the last row is on screen, including when all rows fit; onScroll repeats, so
    // the task is removed and reposted to run once, a second after the latest call.
    boolean lastItemVisible = (firstVisibleItem + visibleItemCount) >= totalItemCount;
    if (autoLoadEnabled && lastItemVisible) {
      updateFooterState(LOADING);
      handler.removeCallbacks(loadMoreTask);
      handler.postDelayed(loadMoreTask, 1000);
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Tracking starts only when the first row (the header) is at the top, so pulls from
        // mid-list are ignored.
        if ((firstVisibleItem == 0) && !touchTracking) {
          touchStartY = (int) event.getY();
          touchTracking = true;
        }
        break;
      case MotionEvent.ACTION_UP:
        // While RELEASING, touches cannot start another refresh until refreshComplete resets the
        // state.
        if (headerState != HEADER_STATE_RELEASING) {
          // Releasing short of the threshold snaps the header back without refreshing.
          if (headerState == HEADER_STATE_CAN_RELEASE) {
            headerState = HEADER_STATE_IDLE;
            updateHeader();
          }
          if (headerState == HEADER_STATE_PULL) {
            headerState = HEADER_STATE_RELEASING;
            updateHeader();
            if (refreshListener != null) {
              refreshListener.onRefresh();
            }
            refreshPosition = 0;
          }
        }

        touchTracking = false;
        readyToRefresh = false;

        break;

      case MotionEvent.ACTION_MOVE:
        int curY = (int) event.getY();
        // Also starts tracking when the list reaches the top during a drag, so the pull is
        // measured from that point.
        if (!this.touchTracking && (this.firstVisibleItem == 0)) {
          this.touchTracking = true;
          touchStartY = curY;
        }

        if (headerState != HEADER_STATE_RELEASING) {
          if (touchTracking) {
            if (this.headerState == HEADER_STATE_PULL) {

              // Pull distance is halved, so the header moves at half the finger speed; e.g.
              // headerHeight 60 needs a 120 px drag to reach PULL.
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

            // A downward move from IDLE starts showing the header.
            if (this.headerState == HEADER_STATE_IDLE) {

              if (curY - this.touchStartY > 0) {

                headerState = HEADER_STATE_CAN_RELEASE;

                updateHeader();

              }
            }

            if (headerState == HEADER_STATE_CAN_RELEASE) {
              // Padding grows from -headerHeight toward 0 as the finger moves; e.g. 60 high, 80 px
              // drag gives -20.
              headerView.setPadding(0,
                  0 - headerHeight + (curY - this.touchStartY) / 2, 0, 0);

              headerView.invalidate();
            }

            if (headerState == HEADER_STATE_PULL) {
              // Past the threshold padding goes positive, stretching space above the header.
              headerView.setPadding(0, (curY - touchStartY) / 2 - headerHeight, 0, 0);

              headerView.invalidate();

            }
          }
        }
        break;
    }

    // Always passes the event on so normal scrolling keeps working.
    return super.onTouchEvent(event);
  }

  protected final static int DEFAULT = 0;
  protected final static int LOADING = 1;
  protected final static int COMPLETED = 2;
  protected final static int ERROR = 3;

  private Runnable loadMoreTask = new ListLoadMoreTask(this);

}
