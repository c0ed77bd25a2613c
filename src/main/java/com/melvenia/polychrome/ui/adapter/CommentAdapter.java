/*
 * Binds a list of comments to rows that show the commenter's name, the comment text and a
 * portrait. Each row's views are cached in a holder stored as the view's tag. Portraits go through
 * a DownLoadImage created with a placeholder drawable and an extra true argument.
 */
package com.melvenia.polychrome.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvenia.control.bean.Comment;
import com.melvenia.control.download.DownLoadImage;
import com.melvenia.polychrome.ui.R;
import com.melvenia.polychrome.widget.CircularImage;

import java.util.List;

public class CommentAdapter extends  BaseAdapter {
	public Context context;
	public List<Comment> comments;
	DownLoadImage imageDownloader = null;
	
	public CommentAdapter(Context context, List<Comment> comments) {
		super();
		this.context = context;
		this.comments = comments;
		imageDownloader = new DownLoadImage(context, this, context.getResources().getDrawable(
				R.drawable.user_def_img), true);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows. getItem and getView then read
		// the list directly, since they are only called for positions below this count.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    CommentViewHolder mHolder = null;
		if(convertView == null){
		    convertView  = LayoutInflater.from(context)
					.inflate(R.layout.commen_list_item, null);
		    
		    mHolder = new CommentViewHolder();
		    mHolder.avatarView = (CircularImage) convertView.findViewById(R.id.commentor_head_imageview);
		    mHolder.nameView = (TextView) convertView.findViewById(R.id.commentor_name_tv);
		    mHolder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
		    
		    convertView.setTag(mHolder);
		} else {
		    mHolder = (CommentViewHolder) convertView.getTag();
		}
		
		// Name and text are set on every bind, so a recycled row always shows the current comment.
		mHolder.nameView.setText(comments.get(position).commentName);
		mHolder.contentView.setText(comments.get(position).commentContent);
		// The commentPortrait value is passed as the image source, together with the row position.
		imageDownloader.setImgBackgroundDrawable(mHolder.avatarView,
                comments.get(position).commentPortrait, position);
		return convertView;
	}
	
	public static class CommentViewHolder {
	    public CircularImage avatarView;
	    public TextView nameView;
	    public TextView contentView;
	}
}
