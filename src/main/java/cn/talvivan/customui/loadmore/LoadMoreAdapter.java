/*
 * Adds a single text footer that signals paging state to a HeaderFooterAdapter. startLoading shows
 * the footer, adding it on first use. showNoMore switches the text and removes the footer after
 * HIDE_DELAY through a Handler. reset cancels that pending removal and restores the flags and
 * loading text. Callers check canLoadMore before they start another page.
 */
package cn.talvivan.customui.loadmore;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoadMoreAdapter extends HeaderFooterAdapter {

    private TextView footerText;
    private View footerView;
    private boolean loading;
    private boolean noMore;
    private Handler handler;
    /**
     * Milliseconds before the no-more footer is removed.
     */
    private final static int HIDE_DELAY = 2000;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter wrappedAdapter) {
        super(context,wrappedAdapter);
        this.loading = false;
        this.noMore = false;
        // Bound to the constructing thread's Looper, which is where the delayed removal runs.
        this.handler=new Handler();
        initFooter();

    }

    private void initFooter(){

        // footerText is never cleared, so the footer view is created once and later calls do
        // nothing.
        if(footerText==null) {
            footerText = new TextView(context);
            footerText.setPadding(18, 18, 18, 18);
            footerText.setGravity(Gravity.CENTER);
            footerText.setText("正在加载更多");
            footerView=footerText;
            footerView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void startLoading() {
        footerView.setVisibility(View.VISIBLE);
        this.loading = true;
        // The first call adds the footer. Later calls rebind it at its current position to show
        // the new visibility.
        if (indexOfFooter(footerView) == -1) {
            addFooter(footerView);
        } else {
            notifyItemChanged(indexOfFooter(footerView));
        }
    }




    public void stopLoading() {
        // Only the flag changes. The footer stays in the list and stays visible.
        loading = false;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void showNoMore() {
        noMore = true;
        loading = false;
        footerText.setText("没有更多了");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs after HIDE_DELAY unless reset cancels it first.
                removeFooter(footerView);
            }
        },HIDE_DELAY);
    }

    public void reset(){
        // Any pending removal is cancelled and the text is restored; the next startLoading adds
        // the footer again if it was removed.
        handler.removeCallbacksAndMessages(null);
        if(getFooterCount()==0){
            initFooter();
        }
        footerText.setText("正在加载更多");
        this.loading=false;
        this.noMore=false;
    }

    public boolean canLoadMore() {
        // True only when no load is in progress and showNoMore has not been called since the last
        // reset.
        return !loading && !isNoMore();
    }

}
