/*
 * Builds list rows for a video section from Resource items, showing up to three poster tiles per
 * row. getItemViewType picks a hidden gallery row for position 0 with flag "0" and a video row
 * otherwise, and video rows cache their children in a VideoItemHolder kept as the view's tag.
 * bindVideoItem fills one tile from a VideoInfo, hands the chosen image URL to the DownLoadImage
 * loader made in the constructor, and wires a tile click to openVideo, which opens the detail
 * screen through IntentLauncher. Tile sizes come from the display width, measured once in the
 * constructor.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.MediaInfo;
import com.melvenia.control.bean.Resource;
import com.melvenia.control.bean.VideoInfo;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.share.util.IntentLauncher;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.util.AppSettings;
import com.melvenia.polychrome.common.widget.FillGallery;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends ResourceAdapter {

    private Activity activity;
    private Context appContext; // 应用程序上下文
    private LayoutInflater inflater;
    /**
     * Backing list, null until setResources is called; while null, getCount reports 0 and getItem
     * returns null.
     */
    private ArrayList<Resource> resources;
    /**
     * Built with this adapter and the default avatar drawable; bindVideoItem asks it to set each
     * poster's background from a URL.
     */
    DownLoadImage imageLoader = null;
    Handler handler;
    Drawable defaultAvatar = null;

    private int itemWidth = 0;
    private int itemHeight = 0;
    private int placeholderType = 0;
    private boolean enabled = true;
    private int galleryViewType = 0;
    private int videoViewType = 1;

    MediaGalleryAdapter callback = null;
    Thread loadingThread = null;
    private DisplayMetrics metrics;

    /**
     * Assigned each time a gallery row is built in getView and used by selectPosition, so it stays
     * null until position 0 has been rendered as a gallery row.
     */
    FillGallery gallery;
    RadioGroup radioGroup;

    public VideoListAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.appContext = activity.getApplicationContext();
        this.inflater = LayoutInflater.from(appContext);
        this.defaultAvatar = appContext.getResources().getDrawable(R.drawable.default_avatar2);
        imageLoader = new DownLoadImage(appContext, this, defaultAvatar, true);

        metrics = new DisplayMetrics();
        // Reads the display size of the activity's window; its width drives every tile size below.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Three tiles share a row at four fourteenths of the screen width each. On a 1080-pixel
        // display, 1080 * 4 = 4320, and 4320 / 14 = 308 after integer division.
        itemWidth = metrics.widthPixels * 4 / 14;
        // The height is four thirds of the width, so posters are taller than wide: 308 * 4 = 1232,
        // and 1232 / 3 = 410.
        itemHeight = itemWidth * 4 / 3;
    }

    @Override
    public void selectPosition(int index) {
        // Scrolls, with animation, the gallery captured by the latest gallery-row build; that row
        // must have been built first.
        gallery.setSelection(index, true);
    }

    @Override
    public void setResources(ArrayList<Resource> list) {
        resources = list;

        notifyDataSetChanged();
    }

    public int getCount() {
        return resources == null ? 0 : resources.size();
    }

    public Object getItem(int position) {
        return resources == null ? null : resources.get(position);
    }

    public long getItemId(int position) {
        return resources == null ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        // Two kinds, 0 and 1, matching the normal results of getItemViewType so each kind keeps
        // its own recycle pool.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With no list, -1 is returned, which matches neither branch in getView.
        if (resources == null || resources.size() <= 0) {
            return -1;
        }

        // Only position 0 with flag "0" becomes the gallery row; any other position or flag gives
        // a video row.
        if (position == 0 && "0".equals(resources.get(position).flag)) {
            return galleryViewType;
        }
        return videoViewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        VideoItemHolder holder = null;

        if (type == galleryViewType) {
            // The gallery row ignores convertView and is inflated anew on every call. It is then
            // hidden with GONE so it takes no space, and it only serves to capture gallery and
            // radioGroup.
            convertView = inflater.inflate(R.layout.fill_gallery_layout, null);
            gallery = (FillGallery) convertView.findViewById(R.id.gallery_recommend_fillgallery);
            radioGroup = (RadioGroup) convertView.findViewById(R.id.recommend_radiogroup);

            convertView.setVisibility(View.GONE);
            gallery.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);

        } else if (type == videoViewType) {
            // A new row inflates the layout once and stores the looked-up views as its tag; a
            // recycled row reads them back.
            if (convertView == null) {
                holder = new VideoItemHolder();

                convertView = inflater.inflate(R.layout.caiyinlibrary_image_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.caiyinlibrary_image_item_name);
                holder.moreButton = (ImageView) convertView.findViewById(R.id.caiyinlibrary_image_item_more);

                holder.poster1 = (ImageView) convertView.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_one_imageview);
                // Poster images get itemWidth by itemHeight, and their frames below are 6 pixels
                // larger each way, for example 314 by 416 around a 308 by 410 poster.
                holder.poster1.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
                holder.poster2 = (ImageView) convertView.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_two_imageview);
                holder.poster2.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
                holder.poster3 = (ImageView) convertView.findViewById(R.id.polychrome_market_polychrome_haibao_list_item_three_imageview);
                holder.poster3.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));

                holder.rank1 = (ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_one);
                holder.rank2 = (ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_two);
                holder.rank3 = (ImageView) convertView.findViewById(R.id.polychrome_market_xuhao_three);

                holder.rankText1 = (TextView) convertView.findViewById(R.id.polychrome_market_xuhao_one_textview);
                holder.rankText2 = (TextView) convertView.findViewById(R.id.polychrome_market_xuhao_two_textview);
                holder.rankText3 = (TextView) convertView.findViewById(R.id.polychrome_market_xuhao_three_textview);

                holder.cartoon1 = (ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_one);
                holder.cartoon2 = (ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_two);
                holder.cartoon3 = (ImageView) convertView.findViewById(R.id.polychrome_market_cartoon_three);

                holder.haibaoLayout1 = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_one_relative);
                holder.haibaoLayout1.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 6, itemHeight + 6));
                holder.haibaoLayout2 = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_two_relative);
                holder.haibaoLayout2.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 6, itemHeight + 6));
                holder.haibaoLayout3 = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_three_relative);
                holder.haibaoLayout3.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 6, itemHeight + 6));
                // One LayoutParams object is shared by all three name views: frame width,
                // wrap-content height, gravity 1 (Gravity.CENTER_HORIZONTAL) and an 8-pixel top
                // margin. Changing it later would change all three names at once.
                LinearLayout.LayoutParams nameLayoutParam = new LinearLayout.LayoutParams(itemWidth + 6, ViewGroup.LayoutParams.WRAP_CONTENT);
                nameLayoutParam.gravity = 1;
                nameLayoutParam.setMargins(0, 8, 0, 0);
                holder.nameOne = (TextView) convertView.findViewById(R.id.polychrome_name_one);
                holder.nameOne.setLayoutParams(nameLayoutParam);
                holder.nameTwo = (TextView) convertView.findViewById(R.id.polychrome_name_two);
                holder.nameTwo.setLayoutParams(nameLayoutParam);
                holder.nameThree = (TextView) convertView.findViewById(R.id.polychrome_name_three);
                holder.nameThree.setLayoutParams(nameLayoutParam);

                holder.newTipOne = (ImageView) convertView.findViewById(R.id.new_tip_first);
                holder.newTipTwo = (ImageView) convertView.findViewById(R.id.new_tip_second);
                holder.newTipThree = (ImageView) convertView.findViewById(R.id.new_tip_three);
                holder.hotOne = (TextView) convertView.findViewById(R.id.one_hot);
                holder.hotTwo = (TextView) convertView.findViewById(R.id.two_hot);
                holder.hotThree = (TextView) convertView.findViewById(R.id.three_hot);
                convertView.setTag(holder);

            } else {
                holder = (VideoItemHolder) convertView.getTag();
            }
        }

        // Binding runs on every call, new or recycled, so each tile's visibility and content are
        // set again here.
        Resource resource = resources.get(position);
        if (type == galleryViewType) {

        } else if (type == videoViewType) {
            holder.name.setText(resource.flagName);
            // With no media list, the three frames and names turn INVISIBLE, which keeps the row's
            // height.
            if (resource.mediaList != null && resource.mediaList.mediaList != null) {
                final List<MediaInfo> list = resource.mediaList.mediaList;
                // Reports this row's position to the listener inherited from ResourceAdapter, if
                // one is set.
                holder.moreButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPosition(position);
                        }
                    }

                });

                // Tiles 0, 1 and 2 show the first three entries; any later entries are not shown
                // in this row.
                bindVideoItem(list, 0, holder.nameOne, holder.rankText1, holder.haibaoLayout1, holder.poster1, holder.rank1, holder.cartoon1,
                        holder.newTipOne, holder.hotOne);
                bindVideoItem(list, 1, holder.nameTwo, holder.rankText2, holder.haibaoLayout2, holder.poster2, holder.rank2, holder.cartoon2,
                        holder.newTipTwo, holder.hotTwo);
                bindVideoItem(list, 2, holder.nameThree, holder.rankText3, holder.haibaoLayout3, holder.poster3, holder.rank3, holder.cartoon3,
                        holder.newTipThree, holder.hotThree);

            } else {
                holder.haibaoLayout1.setVisibility(View.INVISIBLE);
                holder.haibaoLayout2.setVisibility(View.INVISIBLE);
                holder.haibaoLayout3.setVisibility(View.INVISIBLE);
                holder.nameOne.setVisibility(View.INVISIBLE);
                holder.nameTwo.setVisibility(View.INVISIBLE);
                holder.nameThree.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }

    /**
     * A tile is shown only when the list has that index and the entry carries a videoInfo. In that
     * case the name, support count, frame and poster become visible. Rank views are hidden in
     * every case, and newTip is not changed here.
     */
    private void bindVideoItem(final List<MediaInfo> list, final int index, TextView name, TextView rankText, RelativeLayout haibaoLayout,
            ImageView poster, ImageView rank, ImageView cartoon, ImageView newTip, TextView hot) {

        if (index < list.size()) {
            final MediaInfo mediaInfo = list.get(index);
            if (mediaInfo.videoInfo != null) {
                VideoInfo video = mediaInfo.videoInfo;
                name.setText(video.getCrsName());
                name.setVisibility(View.VISIBLE);
                hot.setText(video.getSupport());
                haibaoLayout.setVisibility(View.VISIBLE);
                poster.setVisibility(View.VISIBLE);
                // The poster's view id becomes the tile index 0, 1 or 2, the same index that is
                // passed to the loader below.
                poster.setId(index);

                // A load is requested only when the poster URL is non-empty; otherwise the view's
                // current background is left as it is. For crsType "2" the hi-fi URL is loaded
                // instead, but that case still needs a non-empty poster URL.
                if (video.getPosterUrl() != null && !video.getPosterUrl().equals("")) {
                    if (video.getCrsType() != null && video.getCrsType().equals("2")) {
                        imageLoader.setImgBackgroundDrawable(poster, video.getHiFiUrl(), index);
                    } else {
                        imageLoader.setImgBackgroundDrawable(poster, video.getPosterUrl(), index);
                    }
                }
                rank.setVisibility(View.GONE);
                rankText.setVisibility(View.GONE);
                // The cartoon badge shows only for crsType "1"; a null, empty or any other type
                // hides it.
                if (video != null && video.getCrsType() != null && !video.getCrsType().equals("") && video.getCrsType().equals("1")) {
                    cartoon.setVisibility(View.VISIBLE);
                } else {
                    cartoon.setVisibility(View.GONE);
                }

            } else {
                // For an entry without video info, the name and frame go INVISIBLE to hold their
                // space, while the poster, rank and badge go GONE.
                name.setVisibility(View.INVISIBLE);
                haibaoLayout.setVisibility(View.INVISIBLE);
                rank.setVisibility(View.GONE);
                rankText.setVisibility(View.GONE);
                poster.setVisibility(View.GONE);
                cartoon.setVisibility(View.GONE);
            }

        } else {
            // For an index past the end of the list, the tile is hidden the same way as for an
            // entry without video info.
            name.setVisibility(View.INVISIBLE);
            haibaoLayout.setVisibility(View.INVISIBLE);
            rank.setVisibility(View.GONE);
            rankText.setVisibility(View.GONE);
            poster.setVisibility(View.GONE);
            cartoon.setVisibility(View.GONE);
        }
        // The click handler is attached in every case, replacing any handler left from a recycled
        // row; openVideo reads the entry again and returns when it has no video info.
        haibaoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openVideo(list, index);

            }
        });
    }

    /**
     * Cached child views of a video row; suffixes 1, 2 and 3 or One, Two and Three belong to tiles
     * 0, 1 and 2.
     */
    private class VideoItemHolder {
        ImageView moreButton;
        TextView name, rankText1, rankText2, rankText3, nameOne, nameTwo, nameThree, hotOne, hotTwo, hotThree;
        ImageView poster1, poster2, poster3, rank1, rank2, rank3, cartoon1, cartoon2, cartoon3, newTipOne, newTipTwo, newTipThree;
        RelativeLayout haibaoLayout1, haibaoLayout2, haibaoLayout3;
    }

    private void openVideo(List<MediaInfo> list, int index) {
        // Passes the video's content id, its source type, the path that AppSettings.buildImagePath
        // builds from its source URL, and false to IntentLauncher.openVideoDetail, using the
        // owning activity.
        VideoInfo video = list.get(index).videoInfo;
        if (video == null) {
            return;
        }
        IntentLauncher.openVideoDetail(activity, video.getContentId(), video.getSourceType(), AppSettings.buildImagePath(video.getSourceUrl()),
                false);

    }
}
