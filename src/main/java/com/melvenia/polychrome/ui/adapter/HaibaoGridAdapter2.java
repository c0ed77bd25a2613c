/*
 * Lays out a list of VideoInfo posters three to a row, so one list row stands for up to three
 * videos: row r covers indices 3r, 3r+1 and 3r+2. The constructor sizes every poster from the
 * screen width, and appendVideos grows the shared videoList. getView binds each of the three slots
 * through bindItem, which hides slots past the end of the list. Each filled slot has a support
 * button that sends a vote on a background thread, bumps the stored count and posts to the
 * handler, which redraws the grid and shows a result message. Tapping a slot calls openDetail with
 * that slot's list index.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.biz.CaiYinDetailInfoBiz;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.VideoDetailActivity;
import com.melvenia.polychrome.ui.stat.StatisticsManager;
import com.melvenia.polychrome.util.AppSettings;

import java.util.ArrayList;

/*******************************************************************************
 * 文件名称 ：HaibaoGridAdapter2.java
 *******************************************************************************/
public class HaibaoGridAdapter2 extends BaseAdapter {
    ArrayList<VideoInfo> videoList = null;
    DownLoadImage imageLoader = null;
    /**
     * When true, the first fifteen videos get a rank badge and number.
     */
    private Boolean showRankBadge = false;
    private int itemWidth = 0, itemHeight = 0;
    Drawable defaultDrawable = null;
    /**
     * Only the value 2 lets a tapped poster open VideoDetailActivity.
     */
    private int contentType = 0;
    Activity activity;
    private Context context;
    private DisplayMetrics displayMetrics;

    public HaibaoGridAdapter2(Context context, ArrayList<VideoInfo> videoList, Boolean showRankBadge,
            Activity activity, int contentType) {
        super();
        this.contentType = contentType;
        this.context = context;
        this.activity = activity;
        this.videoList = videoList;
        // Shown in place of posters that have no URL, and handed to the image loader.
        defaultDrawable = this.context.getApplicationContext().getResources()
                .getDrawable(R.drawable.default_avatar2);
        imageLoader = new DownLoadImage(this.context.getApplicationContext(), this, defaultDrawable);
        this.showRankBadge = showRankBadge;
        // 根据屏幕宽度计算海报的宽高
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080 * 4 / 14 = 308, and the height
        // is 4 * 308 / 3 = 410, a 3:4 portrait poster.
        itemWidth = (displayMetrics.widthPixels) * 4 / 14;
        itemHeight = (4 * itemWidth / 3);
    }

    public void appendVideos(ArrayList<VideoInfo> videos) {
        if (videos != null && videos.size() > 0) {
            // The incoming videos are added to the very list given to the constructor, so the
            // caller's list grows too. A null or empty batch changes nothing and skips the redraw.
            this.videoList.addAll(videos);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // 每行显示三个海报
        int count = 0;
        if (videoList != null) {
            // Rows are the ceiling of size / 3. For example, seven videos give 7 / 3 = 2 full rows
            // plus one row for the remainder of 1, so 3 rows. A null list gives 0.
            int remainder = videoList.size() % 3;
            count = videoList.size() / 3;
            if (remainder != 0) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the first video of the row, not the row itself.
        return videoList.get(position * 3);
    }

    @Override
    public long getItemId(int position) {

        // The id is the list index of the row's first video, matching getItem.
        return position * 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PosterHolder holder;
        if (convertView == null) {
            // A new row sets fixed sizes on all three posters and their frames once. Recycled rows
            // keep those sizes, so they are not set again below.
            convertView = View.inflate(context, R.layout.event_polychrome_market_polychrome_haibao_list_item, null);
            holder = new PosterHolder();
            holder.onePoster = (ImageView) convertView
                    .findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
            holder.onePoster.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

            holder.twoPoster = (ImageView) convertView
                    .findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
            holder.twoPoster.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
            holder.threePoster = (ImageView) convertView
                    .findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
            holder.threePoster.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

            holder.oneRank = (ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_one);
            holder.twoRank = (ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_two);
            holder.threeRank = (ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_three);

            holder.oneRankText = (TextView) convertView.findViewById(R.id.polychrome_market_xuhao_one_textview);
            holder.twoRankText = (TextView) convertView.findViewById(R.id.polychrome_market_xuhao_two_textview);
            holder.threeRankText = (TextView) convertView.findViewById(R.id.polychrome_market_xuhao_three_textview);

            holder.oneCartoon = (ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_one);
            holder.twoCartoon = (ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_two);
            holder.threeCartoon = (ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_three);

            holder.oneLayout = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_one_relative);
            // Each frame is 6 pixels wider and taller than its poster, e.g. 314 by 416 around a
            // 308 by 410 poster.
            holder.oneLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 6, itemHeight + 6));
            holder.twoLayout = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_two_relative);
            holder.twoLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 6, itemHeight + 6));
            holder.threeLayout = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_three_relative);
            holder.threeLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 6, itemHeight + 6));

            holder.oneName = (TextView) convertView.findViewById(R.id.polychrome_name_one);
            holder.twoName = (TextView) convertView.findViewById(R.id.polychrome_name_two);
            holder.threeName = (TextView) convertView.findViewById(R.id.polychrome_name_three);

            holder.oneLike = (TextView) convertView.findViewById(R.id.polychrome_name_one_like);
            holder.twoLike = (TextView) convertView.findViewById(R.id.polychrome_name_two_like);
            holder.threeLike = (TextView) convertView.findViewById(R.id.polychrome_name_three_like);

            holder.oneSupport = (Button) convertView.findViewById(R.id.support_one_textview);
            holder.twoSupport = (Button) convertView.findViewById(R.id.support_two_textview);
            holder.threeSupport = (Button) convertView.findViewById(R.id.support_three_textview);

            convertView.setTag(holder);
        } else {
            holder = (PosterHolder) convertView.getTag();
        }

        // The three slots take consecutive list indices. In the last row some indices can fall
        // past the end, and bindItem hides those slots.
        bindItem(position * 3, holder.oneName, holder.oneLike, holder.oneRankText, holder.oneLayout, holder.onePoster,
                holder.oneRank, holder.oneCartoon, holder.oneSupport);

        bindItem(position * 3 + 1, holder.twoName, holder.twoLike, holder.twoRankText, holder.twoLayout, holder.twoPoster,
                holder.twoRank, holder.twoCartoon, holder.twoSupport);

        bindItem(position * 3 + 2, holder.threeName, holder.threeLike, holder.threeRankText, holder.threeLayout,
                holder.threePoster, holder.threeRank, holder.threeCartoon, holder.threeSupport);

        return convertView;
    }

    /**
     * position is a videoList index, not a row index. Only contentType 2 has a target (the video
     * detail) to open; a tap under any other type opens nothing.
     */
    private void openDetail(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (contentType == 2) {
            VideoInfo videos = videoList.get(position);
            bundle.putString("contentId", videos.getContentId());
            bundle.putString("sourceType", videos.getSourceType());
            bundle.putString("path", AppSettings.buildImagePath(videos.getSourceUrl()));
            intent.putExtras(bundle);
            intent.setClass(context, VideoDetailActivity.class);
            context.startActivity(intent);
        }
    }

    private class PosterHolder {
        ImageView onePoster;
        ImageView twoPoster;
        ImageView threePoster;

        ImageView oneRank;
        ImageView twoRank;
        ImageView threeRank;

        TextView oneRankText;
        TextView twoRankText;
        TextView threeRankText;

        ImageView oneCartoon;
        ImageView twoCartoon;
        ImageView threeCartoon;

        RelativeLayout oneLayout;
        RelativeLayout twoLayout;
        RelativeLayout threeLayout;

        TextView oneName;
        TextView twoName;
        TextView threeName;

        TextView oneLike;
        TextView twoLike;
        TextView threeLike;

        Button oneSupport;
        Button twoSupport;
        Button threeSupport;
    }

    /**
     * Fills one poster slot, or hides it when the index lies past the end. Because rows are
     * recycled, the filled branch sets every part afresh so nothing of an earlier video shows. The
     * empty branch hides the frame, poster, badge and cartoon marker.
     */
    private void bindItem(final int position, TextView name, TextView like, TextView xuhaotext, RelativeLayout layout,
            ImageView poster, ImageView xuhao, ImageView cartoon, Button support) {

        if (position < videoList.size()) {
            name.setText(videoList.get(position).getCrsName());
            like.setVisibility(View.GONE);
            support.setVisibility(View.VISIBLE);
            // A missing or empty count shows as 0. Otherwise the text is parsed and printed back,
            // so 012 becomes 12.
            support.setText(String.valueOf((videoList.get(position).getSupport() == null || videoList.get(position)
                    .getSupport().equals("")) ? 0 : Integer.valueOf(videoList.get(position).getSupport())));
            support.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The vote and the statistics call run off the calling thread, and the result
                    // returns only as message 4097 or 4098 to the handler.
                    new Thread(new Runnable() {
                        public void run() {
                            StatisticsManager.getInstance().logResLocationAccessClick(context, 10, "0", "48");
                            ResultEntity entity = new CaiYinDetailInfoBiz(activity).supportVote(videoList.get(position)
                                    .getContentId());
                            if (entity != null && entity.isSuccessed()) {
                                // The new count is the stored count plus one, or 1 when none was
                                // stored, so 41 becomes 42. It is written into the VideoInfo so
                                // that the redraw after 4097 shows it.
                                int support = 1;
                                if (videoList.get(position).support != null
                                        && !videoList.get(position).support.equals("")) {
                                    support = Integer.valueOf(videoList.get(position).support);
                                    support++;
                                }
                                videoList.get(position).setSupport(String.valueOf(support));
                                handler.sendEmptyMessage(4097);
                            } else {
                                handler.sendEmptyMessage(4098);
                            }
                        }
                    }).start();
                }
            });
            layout.setVisibility(View.VISIBLE);
            poster.setVisibility(View.VISIBLE);
            poster.setId(position);
            if (videoList.get(position).getPosterUrl() != null && !videoList.get(position).getPosterUrl().equals("")) {

                // crsType 2 loads the HiFi URL instead of the poster URL. Either load happens only
                // when a poster URL is present; otherwise the default drawable is shown.
                if (videoList.get(position).getCrsType() != null
                        && videoList.get(position).getCrsType().equals("2")) {
                    imageLoader.setImgBackgroundDrawable(poster, videoList.get(position).getHiFiUrl(), position);
                } else {
                    imageLoader.setImgBackgroundDrawable(poster, videoList.get(position).getPosterUrl(), position);
                }
            } else {
                poster.setBackgroundDrawable(defaultDrawable);
            }
            // With badges on, index 0 gets its own badge and indices 1 to 14 share another. The
            // number shown is one-based, so index 14 reads 15.
            if (showRankBadge && (position < 15)) {
                if (position == 0) {
                    xuhao.setBackgroundResource(R.drawable.hot_haibao_tips_one);
                } else {
                    xuhao.setBackgroundResource(R.drawable.hot_haibao_tips_four);
                }
                xuhao.setVisibility(View.VISIBLE);
                xuhaotext.setVisibility(View.VISIBLE);
                xuhaotext.setText("" + (position + 1));
            } else {
                xuhao.setVisibility(View.GONE);
                xuhaotext.setVisibility(View.GONE);
            }
            // Only crsType 1 shows the cartoon marker.
            if (videoList.get(position).getCrsType() != null && !videoList.get(position).getCrsType().equals("")
                    && videoList.get(position).getCrsType().equals("1")) {
                cartoon.setVisibility(View.VISIBLE);
            } else {
                cartoon.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE, unlike GONE, keeps the empty frame's space, so the filled slots of a
            // short last row stay in their columns.
            layout.setVisibility(View.INVISIBLE);
            xuhao.setVisibility(View.GONE);
            xuhaotext.setVisibility(View.GONE);
            poster.setVisibility(View.GONE);
            cartoon.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so a recycled frame passes the index of the video
        // it now shows.
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
    }

    /**
     * Runs on the looper of the thread that built the adapter. Message 4097 redraws the grid so
     * the new support count appears. Returning false also lets the Handler's own handleMessage
     * run.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case 4097:
                notifyDataSetChanged();
                AppSettings.showError(context.getString(R.string.gallery_detail_add_flower_suc));
                break;
            case 4098:
                AppSettings.showError(context.getResources().getString(R.string.gallery_detail_add_flower_fail));
                break;
            }
            return false;
        }
    });
}
