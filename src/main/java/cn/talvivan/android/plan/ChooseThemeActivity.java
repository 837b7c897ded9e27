/*
 * Shows the locally stored themes in a two-column grid and acts on a tap in one of two modes
 * chosen by an int extra. Opened through startForResult with TYPE_CALENDAR, a tap returns the
 * theme as JSON under EXTRA_CALENDAR with RESULT_OK. In any other mode, including start with no
 * extra, a tap opens PublishInvitationActivity for that theme. onCreate loads the list from
 * RuntimeStore before building the adapter, and the item click handlers read the activity's type
 * field.
 */
package cn.talvivan.android.plan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talvivan.android.R;
import cn.talvivan.android.SimpleSubpageActivity;
import cn.talvivan.customui.loadmore.BaseRecyclerAdapter;
import cn.talvivan.model.Article;
import cn.talvivan.util.CommonUtils;
import cn.talvivan.util.TalvivanUtil;
import cn.talvivan.util.RuntimeStore;

import java.util.ArrayList;
import java.util.List;

public class ChooseThemeActivity extends SimpleSubpageActivity {

  /**
   * startForResult uses this request code, so a caller matches it in onActivityResult to pick up
   * the chosen theme.
   */
  public static final int REQUEST_CODE_CHOOSE_THEME = 111;

  private static final String EXTRA_TYPE = "TYPE";

  public static final String EXTRA_CALENDAR = "CALENDAR";
  public static final int TYPE_CALENDAR = 1;

  private RecyclerView recyclerView;

  private List<Article> themes = new ArrayList<>();

  private RuntimeStore dataManager;

  private int type;

  public static void start(Context context) {
    context.startActivity(new Intent(context, ChooseThemeActivity.class));
  }

  public static void startForResult(Activity activity, int type) {
    Intent intent = new Intent(activity, ChooseThemeActivity.class);
    intent.putExtra(EXTRA_TYPE, type);
    activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_THEME);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      // A missing extra gives 0, which is not TYPE_CALENDAR, so a plain start behaves as the
      // invitation flow.
      type = intent.getIntExtra(EXTRA_TYPE, 0);
    }
    if (type == TYPE_CALENDAR) {
      setTitle(R.string.choose_theme);
    } else {
      setTitle(R.string.publish_invitation);
    }
    setContentLayout(R.layout.activity_choose_theme);
    dataManager = RuntimeStore.getInstance(this);
    // Must run after dataManager is set and before the adapter is built, because it replaces the
    // themes list object. An adapter created earlier would keep the old empty list.
    loadThemes();
    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    RecyclerView.LayoutManager manager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(manager);
    ThemeAdapter adapter = new ThemeAdapter(this, themes);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void finish() {
    super.finish();
  }

  private void loadThemes() {
    try {
      // If this throws, themes keeps the empty list from the field initializer and the grid shows
      // nothing.
      themes = dataManager.getLocalThemeList();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  class ThemeAdapter extends BaseRecyclerAdapter<Article> {

    public ThemeAdapter(Context c, List<Article> dataList) {
      super(c, dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View item = LayoutInflater.from(ChooseThemeActivity.this)
          .inflate(R.layout.item_publish_choose_theme, parent, false);
      return new ThemeViewHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder only ever creates ThemeViewHolder.
      Article theme = getItem(position);
      ((ThemeViewHolder) holder).bind(theme);
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

      private ImageView imageView;
      private TextView titleView;
      private TextView subtitleView;

      public ThemeViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
      }

      /**
       * The click listener is set anew on each bind, so a recycled item view acts on the theme it
       * now shows, not on the one it showed before.
       */
      public void bind(final Article theme) {
        TalvivanUtil.loadImage(imageView, theme.getCoverUrl());
        titleView.setText(theme.getTitle());
        subtitleView.setText(theme.getDesc());
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (type == TYPE_CALENDAR) {
              // Return the chosen theme to the caller as JSON
              Intent data = getIntent();
              data.putExtra(EXTRA_CALENDAR, CommonUtils.toJson(theme));
              setResult(RESULT_OK, data);
              finish();
            } else {
              PublishInvitationActivity.startWithTourTheme(ChooseThemeActivity.this, theme);
            }
          }
        });
      }
    }
  }
}
