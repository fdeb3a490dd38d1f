/*
 * Fills a RecyclerView with square tiles for blurred backgrounds. onCreateViewHolder inflates
 * blur_bg_item through inflateViewHolder. onBindViewHolder casts the holder and passes it to
 * bindViewHolder, which loads both images with Glide and sets the click handler. Each holder sizes
 * its parentLay from the adapter's itemSize, which the constructor fixes once from the screen
 * width.
 */
package com.bribenor.removebackground.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bribenor.removebackground.R;
import com.bribenor.removebackground.b.SizedLabel;
import com.bribenor.removebackground.utils.ImageHelper;
import com.bribenor.removebackground.utils.ResultCallback;

import java.util.ArrayList;

/**
 * Shows blur backgrounds as square tiles. A click reports the position and that item's path
 * through listener.
 */
public class BGBlurAdapter extends RecyclerView.Adapter
{
    ArrayList<SizedLabel> items;
    ResultCallback listener;
    Context context;
    String imagePath;
    int itemSize;

    public BGBlurAdapter(ArrayList<SizedLabel> items, String imagePath, Context mContext, ResultCallback listener)
    {
        this.items = items;
        this.listener = listener;
        this.context = mContext;
        this.imagePath = imagePath;
        // Integer division by five sets the tile side: a first screen-size value of 1080 gives
        // 216. The inner ViewHolder reads itemSize, so it is set before any holder can be created.
        itemSize = ImageHelper.getInstance().getScreenSize(context)[0];
        itemSize = itemSize / 5;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the RecyclerView shows no tiles instead of failing.
        if (null != items)
            return items.size();

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because every holder this adapter receives was made by inflateViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    /**
     * Loads the item's path, blurred, and imagePath into the tile's two image views. The (int) cast
     * drops any fraction of radius.
     */
    public void bindViewHolder(ViewHolder holder, final int position)
    {
        // Both loads ask Glide for a 200 by 200 target and skip the disk cache.
        Glide.with(context).asBitmap().load(items.get(position).path).apply(new RequestOptions().override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE)).transform(new BlurTransformation((int) items.get(position).radius)).into(holder.ivBlurBGImage);


        Glide.with(context).load(imagePath).apply(new RequestOptions().override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.ivBlurCroppedImage);


        // position is captured when the holder is bound, so a click reports that index and reads
        // items at that index when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onResult(position, items.get(position).path);
            }
        });

    }

    /**
     * viewType is ignored, because every tile uses the same layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blur_bg_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.ivBlurBGImage)
        ImageView ivBlurBGImage;
        @BindView(R.id.ivBlurCroppedImage)
        ImageView ivBlurCroppedImage;
        @BindView(R.id.parentLay)
        RelativeLayout parentLay;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The inflated layout's params are changed in place, so the size takes effect at the
            // next layout pass.
            parentLay.getLayoutParams().width = itemSize;
            parentLay.getLayoutParams().height = itemSize;

        }
    }
}
