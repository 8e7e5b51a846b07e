/*
 * Backs an image pager with one page for each Gimages entry. instantiateItem builds a fresh
 * ImageView, asks Picasso to load that entry's URL into it, and adds it to the container.
 * destroyItem removes that view again. The shared ProgressBar is hidden when any page's image
 * loads successfully, and a failed load leaves it showing.
 */
package com.pelreza.shopping.store.raidaamalnew.Adabters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pelreza.shopping.store.raidaamalnew.Data.item.Gimages;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per product image; each page loads its image's URL with Picasso, and the progress bar
 * over the pager goes once an image has loaded.
 */
public class ViewPager_Adabter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Gimages> gimages;
    private final ProgressBar progressBar;

    public ViewPager_Adabter(Context context, ArrayList<Gimages> gimages, ProgressBar progressBar) {
        this.context = context;
        this.gimages = gimages;
        this.progressBar = progressBar;
    }

    @Override
    public int getCount() {
        return gimages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key that instantiateItem returns is the ImageView itself, so comparing by identity
        // matches a page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The load runs asynchronously, and its callback fires later. onError does nothing, so
        // there is no retry and no error image.
        Picasso.with(context).load(gimages.get(position).getImage()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because the object is the ImageView that instantiateItem added and
        // returned.
        container.removeView((View) object);
    }
}
