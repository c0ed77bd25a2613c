/*
 * Builds list rows for a text section from a list of Resource items, each row showing entries from
 * that resource's media list. getView asks getItemViewType for one of three row kinds: a hidden
 * gallery row at position 0, a box row with up to three box entries at position 0 or 1, or a
 * content row with up to two text entries. Each row kind caches its child views in a holder stored
 * as the view's tag. bindBoxItem and bindContentItem then fill one slot each and attach a click
 * that calls openBox or openContent to start the matching activity. setResources replaces the list
 * and redraws, and each row's more button reports its position through the inherited listener.
 */
package com.melvenia.polychrome.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenia.control.bean.Box;
import com.melvenia.control.bean.Content;
import com.melvenia.control.bean.MediaInfo;
import com.melvenia.control.bean.Resource;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.ui.TextBoxListActivity;
import com.melvenia.polychrome.ui.TextDetailActivity;
import com.melvenia.polychrome.util.ScreenUtil;
import com.melvenia.polychrome.common.widget.FillGallery;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter2 extends ResourceAdapter {
    private Activity activity;
    private Context appContext; // 应用程序上下文
    private LayoutInflater inflater;
    /**
     * Backing list, null until setResources is called; while null, getCount reports 0 and getItem
     * returns null.
     */
    private ArrayList<Resource> resources;

    Handler handler;

    private int itemWidth = 0;
    private int itemHeight = 0;

    private int placeholderType = 0;
    private boolean enabled = true;
    private int galleryViewType = 0;
    private int boxViewType = 1;
    private int contentViewType = 2;

    MediaGalleryAdapter callback = null;
    Thread loadingThread = null;

    /**
     * Assigned each time a gallery row is built in getView and used by selectPosition, so it stays
     * null until position 0 has been rendered as a gallery row.
     */
    FillGallery gallery;
    RadioGroup radioGroup;

    public TextListAdapter2(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;

        this.appContext = activity.getApplicationContext();
        this.inflater = LayoutInflater.from(appContext);

        // Width of one of two side-by-side poster frames: the screen width minus dp2px(20), split
        // in half. For example, on a 1080-pixel screen where dp2px(20) gives 60, (1080 - 60) / 2 =
        // 510.
        itemWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(20.0F)) / 2;
        // Multiplying before dividing keeps precision: 510 * 3 = 1530, and 1530 / 4 = 382 after
        // integer division.
        itemHeight = (itemWidth) * 3 / 4; // 根据海报的宽高比，得到海报的高度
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
        // The position doubles as the id, or 0 when there is no list.
        return resources == null ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the three values 0, 1 and 2 that getItemViewType returns, so the list keeps a
        // separate recycle pool for each row kind and the holder casts in getView match.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The first matching rule wins: position 0 with flag "0" is the gallery row, position 0 or
        // 1 with flag "6" is a box row, and every other row is a content row. For example, flags
        // "6", "6", "6" give box, box, content.
        if (position == 0 && "0".equals(resources.get(position).flag)) {
            return galleryViewType;
        }
        if ((position == 0 || position == 1) && "6".equals(resources.get(position).flag)) {
            return boxViewType;
        }

        return contentViewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);

        TextItemHolder holder = null;
        TextBoxHolder boxHolder = null;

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
        } else if (type == boxViewType) {
            // A new row inflates the layout once and stores the looked-up views as its tag; a
            // recycled row of the same type reads them back instead of searching again.
            if (convertView == null) {
                boxHolder = new TextBoxHolder();

                convertView = inflater.inflate(R.layout.caiyinlibrary_text_box_item, null);
                boxHolder.moreButton = (ImageView) convertView.findViewById(R.id.caiyinlibrary_text_box_item_more);

                boxHolder.layoutOne = (LinearLayout) convertView.findViewById(R.id.text_box_ll1);
                boxHolder.titleOne = (TextView) convertView.findViewById(R.id.text_box_title1);
                boxHolder.contentOne = (TextView) convertView.findViewById(R.id.text_box_content1);
                boxHolder.likeOne = (TextView) convertView.findViewById(R.id.text_box_like1);

                boxHolder.layoutTwo = (LinearLayout) convertView.findViewById(R.id.text_box_ll2);
                boxHolder.titleTwo = (TextView) convertView.findViewById(R.id.text_box_title2);
                boxHolder.contentTwo = (TextView) convertView.findViewById(R.id.text_box_content2);
                boxHolder.likeTwo = (TextView) convertView.findViewById(R.id.text_box_like2);

                boxHolder.layoutThree = (LinearLayout) convertView.findViewById(R.id.text_box_ll3);
                boxHolder.titleThree = (TextView) convertView.findViewById(R.id.text_box_title3);
                boxHolder.contentThree = (TextView) convertView.findViewById(R.id.text_box_content3);
                boxHolder.likeThree = (TextView) convertView.findViewById(R.id.text_box_like3);

                convertView.setTag(boxHolder);
            } else {
                boxHolder = (TextBoxHolder) convertView.getTag();
            }
        } else if (type == contentViewType) {
            if (convertView == null) {
                holder = new TextItemHolder();
                convertView = inflater.inflate(R.layout.caiyinlibrary_text_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.caiyinlibrary_text_item_name);
                holder.moreButton = (ImageView) convertView.findViewById(R.id.caiyinlibrary_text_item_more);

                holder.layoutOne = (LinearLayout) convertView.findViewById(R.id.one_all_ll);
                holder.haibaoOne = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_one_relative);
                // The poster frames get their fixed size only at inflate time, because recycled
                // rows keep the params already set.
                holder.haibaoOne.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                holder.textOne = (TextView) convertView.findViewById(R.id.polychrome_market_text_one);
                holder.hotOne = (TextView) convertView.findViewById(R.id.polychrome_hot_one);

                holder.layoutTwo = (LinearLayout) convertView.findViewById(R.id.two_all_ll);
                holder.haibaoTwo = (RelativeLayout) convertView.findViewById(R.id.polychrome_market_haibao_two_relative);
                holder.haibaoTwo.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
                holder.textTwo = (TextView) convertView.findViewById(R.id.polychrome_market_text_two);
                holder.hotTwo = (TextView) convertView.findViewById(R.id.polychrome_hot_two);

                convertView.setTag(holder);
            } else {
                holder = (TextItemHolder) convertView.getTag();
            }
        }

        // Binding runs on every call, new or recycled, so each slot's visibility and text are set
        // again rather than trusting what the previous row left behind.
        Resource resource = resources.get(position);
        if (type == galleryViewType) {

        } else if (type == boxViewType) {
            // With no media list, all three slots turn INVISIBLE, which keeps the row's height
            // while showing nothing.
            if (resource.mediaList != null && resource.mediaList.mediaList != null) {
                final List<MediaInfo> list = resource.mediaList.mediaList;

                // Reports this row's position to the listener inherited from ResourceAdapter, if
                // one is set.
                boxHolder.moreButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPosition(position);
                        }
                    }

                });

                // Slots 0, 1 and 2 show the first three media entries; any later entries are not
                // shown in this row.
                bindBoxItem(list, 0, boxHolder.layoutOne, boxHolder.titleOne, boxHolder.contentOne, boxHolder.likeOne);
                bindBoxItem(list, 1, boxHolder.layoutTwo, boxHolder.titleTwo, boxHolder.contentTwo, boxHolder.likeTwo);
                bindBoxItem(list, 2, boxHolder.layoutThree, boxHolder.titleThree, boxHolder.contentThree, boxHolder.likeThree);

            } else {
                boxHolder.layoutOne.setVisibility(View.INVISIBLE);
                boxHolder.layoutTwo.setVisibility(View.INVISIBLE);
                boxHolder.layoutThree.setVisibility(View.INVISIBLE);
            }
        } else if (type == contentViewType) {

            // The content row shows the resource's flagName as its heading above two entries.
            holder.name.setText(resource.flagName);

            if (resource.mediaList != null && resource.mediaList.mediaList != null) {
                final List<MediaInfo> videolist = resource.mediaList.mediaList;

                holder.moreButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPosition(position);
                        }
                    }

                });

                bindContentItem(videolist, 0, holder.layoutOne, holder.textOne, holder.hotOne);
                bindContentItem(videolist, 1, holder.layoutTwo, holder.textTwo, holder.hotTwo);

            } else {
                holder.layoutOne.setVisibility(View.INVISIBLE);
                holder.layoutTwo.setVisibility(View.INVISIBLE);
            }

        }

        return convertView;

    }

    /**
     * Shows slot index only when the list has that index, the entry is non-null and it carries a
     * box, filling title and content from boxName and boxdes; in every other case the slot turns
     * INVISIBLE.
     */
    private void bindBoxItem(final List<MediaInfo> list, final int index, LinearLayout layout, TextView title, TextView content, TextView like) {

        if (index < list.size()) {
            final MediaInfo mediaInfo = list.get(index);
            if (mediaInfo != null) {
                layout.setVisibility(View.VISIBLE);

                if (mediaInfo.box != null) {
                    final Box box = mediaInfo.box;

                    title.setText(box.boxName);
                    content.setText(box.boxdes);
                } else {
                    layout.setVisibility(View.INVISIBLE);
                }
            } else {
                layout.setVisibility(View.INVISIBLE);
            }
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
        // The click handler is attached whatever the visibility, replacing any handler left from a
        // recycled row; openBox checks the entry and its box for null again before launching.
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openBox(list, index);

            }
        });
    }

    /**
     * Uses the same checks as bindBoxItem for a Content entry: its text goes to content and its
     * getFlowers value goes to like.
     */
    private void bindContentItem(final List<MediaInfo> list, final int index, LinearLayout layout, TextView content, TextView like) {
        if (index < list.size()) {
            final MediaInfo mediaInfo = list.get(index);
            if (mediaInfo != null) {
                layout.setVisibility(View.VISIBLE);

                if (mediaInfo.content != null) {
                    final Content con = mediaInfo.content;

                    content.setText(con.getContentText());
                    like.setText(con.getFlowers());
                } else {
                    layout.setVisibility(View.INVISIBLE);
                }
            } else {
                layout.setVisibility(View.INVISIBLE);
            }
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openContent(list, index);

            }
        });
    }

    /**
     * Cached child views of a box row, with one title, content and like view for each of the three
     * slots.
     */
    private class TextBoxHolder {
        ImageView moreButton;
        LinearLayout layoutOne, layoutTwo, layoutThree;
        TextView titleOne, contentOne, likeOne, titleTwo, contentTwo, likeTwo, titleThree, contentThree, likeThree;

    }

    /**
     * Cached child views of a content row: the heading, the more button, and a layout, poster
     * frame, text and count view for each of the two slots.
     */
    private class TextItemHolder {
        ImageView moreButton;
        TextView name, textOne, textTwo, hotOne, hotTwo;
        LinearLayout layoutOne, layoutTwo;
        RelativeLayout haibaoOne, haibaoTwo;
    }

    /**
     * Looks the entry up again at click time and returns quietly when the entry or its box is
     * null. Otherwise it starts TextBoxListActivity with the box id under "caiYinId" and its
     * description under "boxdes".
     */
    private void openBox(List<MediaInfo> list, int index) {
        MediaInfo mediaInfo = list.get(index);
        if (mediaInfo == null) {
            return;
        }

        Box box = mediaInfo.box;
        if (box == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("caiYinId", box.getBoxId());
        intent.putExtra("boxdes", box.getBoxdes());
        intent.setClass(activity, TextBoxListActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Follows the same flow for a text entry: the content id goes under the same "caiYinId" key,
     * and TextDetailActivity is started.
     */
    private void openContent(List<MediaInfo> list, int index) {
        MediaInfo mediaInfo = list.get(index);
        if (mediaInfo == null) {
            return;
        }

        Content content = mediaInfo.content;
        if (content == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("caiYinId", content.getContentId());
        intent.setClass(activity, TextDetailActivity.class);

        activity.startActivity(intent);
    }
}
