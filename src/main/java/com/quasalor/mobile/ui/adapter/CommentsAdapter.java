/*
 * Binds comments to list rows showing the author's name, avatar, comment text and a relative time.
 * newView inflates a row and stores its child views in a ViewHolder tag, and bindView reads that
 * tag so recycled rows skip the view lookups.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.util.DateTimeUtils;
import com.quasalor.mobile.util.PicassoUtils;

import java.util.List;

public class CommentsAdapter extends BindingAdapter<Comment> {

    public CommentsAdapter(Context context, List<Comment> items) {
        super(context, items);
    }
    
    /**
     * Only builds the row and its holder; every value shown is set later in bindView, so the same
     * row can be reused for any comment.
     */
    @Override
    public View newView(LayoutInflater inflater, int position,
            ViewGroup container) {
        View view = inflater.inflate(R.layout.list_item_comment, container,
                false);

        ViewHolder holder = new ViewHolder();
        holder.avatar = (ImageView) view.findViewById(R.id.iv_comment_avatar);
        holder.name = (TextView) view.findViewById(R.id.tv_comment_name);
        holder.text = (TextView) view.findViewById(R.id.tv_comment_text);
        holder.time = (TextView) view.findViewById(R.id.tv_comment_time);
        view.setTag(holder);
        return view;
    }

    /**
     * The view must come from newView, since its tag is cast to ViewHolder.
     */
    @Override
    public void bindView(Comment comment, int position, View view) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        final VkUser author = comment.getAuthor();
        // Name and avatar are set on every bind, as text and time are, so a recycled row keeps
        // nothing of the previous comment's author.
        String photoUrl = null;
        if (author != null) {
            // First and last name are joined with one space.
            holder.name.setText(author.getFirstName() + " "
                    + author.getLastName());
            // An empty photo URL counts as none.
            if (!TextUtils.isEmpty(author.getPhotoUrl())) {
                photoUrl = author.getPhotoUrl();
            }
        } else {
            holder.name.setText(null);
        }
        // A null URL cancels the row's pending load and clears the avatar.
        PicassoUtils.with(getContext()).load(photoUrl).fit().into(holder.avatar);
        holder.text.setText(comment.getText());
        // The time is shown relative to now through DateTimeUtils rather than as a fixed date.
        holder.time.setText(DateTimeUtils.relativeTimeSpanString(comment.getTime()));
    }

    /**
     * Caches the row's four child views so bindView does no findViewById calls.
     */
    private class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView text;
        public TextView time;
    }
}
