/*
 * Shows a mixed list of film cards and ad cards, telling them apart by each item's type: 1 for
 * films, 2 for ads. Every page of items arrives as an AdsPaginationList, and its ad, when present,
 * is appended after that page's films. Both newView and bindView dispatch on getItemViewType, so
 * each card's layout and the holder kept in its tag always match. Film subtitles use the injected
 * CategoriesCache to turn category ids into titles.
 */
package com.quasalor.mobile.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalor.mobile.R;
import com.quasalor.mobile.core.model.Ads;
import com.quasalor.mobile.core.model.AdsPaginationList;
import com.quasalor.mobile.core.model.CategoriesCache;
import com.quasalor.mobile.core.model.Category;
import com.quasalor.mobile.core.model.Film;
import com.quasalor.mobile.core.model.FilmsListItem;
import com.quasalor.mobile.util.PicassoUtils;

import java.util.List;

import javax.inject.Inject;

public class FilmsAdapter extends BindingAdapter<FilmsListItem> {

    @Inject CategoriesCache categoriesCache;
    
    /**
     * The first page's ad is added straight after its items, so a page of 10 films plus an ad
     * gives 11 rows with the ad last.
     */
    public FilmsAdapter(Context context, AdsPaginationList<FilmsListItem> items) {
        super(context, items);
        
        updateAds(items.getAds());
    }
    
    /**
     * A null ad is skipped, so a page without an ad adds no extra row.
     */
    public void updateAds(Ads ads) {
        if (ads != null) {
            this.add(ads);            
        }
    }
    
    /**
     * Any list passed here must be an AdsPaginationList, or the cast throws ClassCastException.
     * The ad is added after super.addAll so it follows the new page's films.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void addAll(List<FilmsListItem> items) {
      super.addAll(items);
      
      AdsPaginationList<FilmsListItem> filmsList = (AdsPaginationList<FilmsListItem>)items;
      updateAds(filmsList.getAds());
    }
    
    @Override
    public int getViewTypeCount() {
        // The view types are the item types 1 and 2, and the count must lie above both.
        return 3;
    }
    
    /**
     * The model's item type doubles as the view type, so it must be 1 or 2 for a row to be built.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }
    
    /**
     * A type other than 1 or 2 leaves the view null.
     */
    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        
        final int type = getItemViewType(position);
        View view = null;
        switch (type) {
            case 1:
                view = newFilmView(inflater, position, container);
                break;

            case 2:
                view = newAdsView(inflater, position, container);
                break;                
        }
        return view;
    }
    
    /**
     * The casts to Film and Ads depend on getItemType agreeing with the item's actual class.
     */
    @Override
    public void bindView(FilmsListItem item, int position, View view) {
        
        final int type = getItemViewType(position);
        switch (type) {
            case 1:
                bindFilmView((Film)item, position, view);
                break;

            case 2:
                bindAdsView((Ads)item, position, view);
                break;                
        }
    }
    
    private View newFilmView(LayoutInflater inflater, int position, ViewGroup container) {
        View view = inflater.inflate(R.layout.list_item_film_card, container, false);
        
        FilmViewHolder holder = new FilmViewHolder();
        
        holder.title = (TextView)view.findViewById(R.id.tv_filmcard_title);
        holder.subtitle = (TextView)view.findViewById(R.id.tv_filmcard_subtitle);
        holder.description = (TextView)view.findViewById(R.id.tv_filmcard_text);
        holder.poster = (ImageView)view.findViewById(R.id.iv_film_poster);
        
        holder.rating = (TextView)view.findViewById(R.id.tv_rating);
        holder.views = (TextView)view.findViewById(R.id.tv_views);
        
        holder.newFilm = (ImageView)view.findViewById(R.id.iv_film_new);
        holder.hdFilm = (ImageView)view.findViewById(R.id.iv_film_hd);
        
        view.setTag(holder);
        return view;
    }
    
    private View newAdsView(LayoutInflater inflater, int position, ViewGroup container) {
        View view = inflater.inflate(R.layout.list_item_ads_card, container, false);
        
        AdsViewHolder holder = new AdsViewHolder();
        
        holder.title = (TextView)view.findViewById(R.id.tv_ads_title);
        holder.description = (TextView)view.findViewById(R.id.tv_ads_text);
        holder.open = (TextView)view.findViewById(R.id.tv_ads_open);
        holder.poster = (ImageView)view.findViewById(R.id.iv_ads_poster);
        
        
        view.setTag(holder);
        return view;
    }
    
    /**
     * Every field, including the background and both badges, is set on each bind, so a recycled
     * card keeps nothing from the previous film.
     */
    private void bindFilmView(Film film, int position, View view) {
        FilmViewHolder holder = (FilmViewHolder)view.getTag();
        
        int cardBgResId;
        if (film.isStationary()) {
            cardBgResId = R.drawable.bg_card_stationary;
        } else {
            cardBgResId = R.drawable.bg_card;
        }
        
        view.setBackgroundResource(cardBgResId);
        
        PicassoUtils.with(getContext()).load(film.getPosterUrl()).fit().into(holder.poster);

        holder.title.setText(film.getTitle());
        
        // Category titles each take a trailing ", " and the year comes last, so categories Drama
        // and Comedy give "Drama, Comedy, " followed by the year; with no categories only the year
        // shows.
        StringBuilder subtitleText = new StringBuilder();

        List<Category> categories = categoriesCache.getCategoriesById(film.getCategories());
        for (Category category : categories) {
            subtitleText.append(category.getTitle()).append(", ");
        }
        subtitleText.append(film.getYear());
        holder.subtitle.setText(subtitleText.toString());

        holder.description.setText(film.getDescription());
        
        holder.rating.setText(Long.toString(film.getRating()));
        holder.views.setText(Long.toString(film.getShows()));
        
        // GONE rather than INVISIBLE collapses the badge space when a film is not a premiere or
        // not HD.
        holder.newFilm.setVisibility(film.isPremier() ? View.VISIBLE : View.GONE);
        holder.hdFilm.setVisibility(film.isHd() ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Unlike film posters, the ad poster is loaded without fit(), so it is not resized to the
     * ImageView's bounds.
     */
    private void bindAdsView(Ads ads, int position, View view) {
        AdsViewHolder holder = (AdsViewHolder)view.getTag();
        
        PicassoUtils.with(getContext()).load(ads.getPosterUrl()).into(holder.poster);
        
        holder.title.setText(ads.getTitle());
        holder.open.setText(ads.getSubtitle());
        holder.description.setText(ads.getDescription());
    }
    
    /**
     * Caches the film card's child views found once in newFilmView.
     */
    private class FilmViewHolder {
        public TextView title;
        public TextView subtitle;
        public TextView description;
        public ImageView poster;
        
        public TextView rating;
        public TextView views;
        
        public ImageView newFilm;
        public ImageView hdFilm;
    }
    
    /**
     * Caches the ad card's child views found once in newAdsView.
     */
    private class AdsViewHolder {
        public TextView title;
        public TextView open;
        public TextView description;
        public ImageView poster;
    }
}
