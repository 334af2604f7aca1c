/*
 * Pages through a film's comments, fetching each page together with its authors' VK profiles so
 * that rows can show names and avatars. load() runs in the background, and appendCachedData() then
 * copies that page into the wrapped CommentsAdapter.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.widget.ListAdapter;

import com.quasalor.mobile.core.model.Comment;
import com.quasalor.mobile.core.model.PaginationList;
import com.quasalor.mobile.core.model.VkUser;
import com.quasalor.mobile.core.service.CommentsService;
import com.quasalor.mobile.core.service.VkUsersService;
import com.quasalor.mobile.util.FilmCommentsUtils;

import java.util.List;

import javax.inject.Inject;

public class CommentsEndlessAdapter extends BaseEndlessAdapter<Comment> {
    
    @Inject CommentsService commentsService;
    @Inject VkUsersService vkUsersService;
    
    private final String filmId;
    
    public CommentsEndlessAdapter(Context context, ListAdapter wrapped, String filmId) {
        super(context, wrapped);

        this.filmId = filmId;
    }

    /**
     * Makes one users request per page: author ids are joined with a comma after each, so ids 5
     * and 9 become "5,9,", and only the "photo" field is asked for.
     */
    @Override
    protected PaginationList<Comment> load(int page) {
        PaginationList<Comment> comments = commentsService.getComments(filmId, page);
        StringBuilder uidsBuilder = new StringBuilder();
        for (Comment comment : comments) {
            uidsBuilder.append(comment.getAuthorId()).append(",");
        }
        List<VkUser> vkUsers = vkUsersService.getUsers(uidsBuilder.toString(), "photo");
        FilmCommentsUtils.updateCommentsWithAuthors(comments, vkUsers);
        return comments;
    }
    
    /**
     * The wrapped adapter must be a CommentsAdapter, or the cast fails. Comments are added one by
     * one in page order.
     */
    @Override
    protected void appendCachedData() {
        CommentsAdapter adapter = (CommentsAdapter)getWrappedAdapter();
        for (Comment comment : paginationList) {
            adapter.add(comment);
        }

    }
}
