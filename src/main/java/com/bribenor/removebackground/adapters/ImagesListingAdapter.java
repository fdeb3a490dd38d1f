/*
 * Lists saved pairs of images, an original and its background-removed version, as RecyclerView
 * rows, and routes each row's actions to a ValueCallback. Binding resets a recycled row to show
 * childLayout1 with tvRemovedBgImage highlighted, and loads both files through Glide. Tapping the
 * two tabs swaps between childLayout and childLayout1 and swaps their text colors. Download, edit,
 * close and rotate map onto onQuad, onUpdate, onPair and onTriple. Rotation decodes the original
 * file into the shared rotatedBitmap field, rotates it 90 degrees and shows the result in the row.
 * setImages replaces the list and redraws every row.
 */
package com.bribenor.removebackground.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bribenor.removebackground.R;
import com.bribenor.removebackground.customview.TextViewRubikReg;
import com.bribenor.removebackground.db.PathModel;
import com.bribenor.removebackground.utils.ImageHelper;
import com.bribenor.removebackground.utils.ValueCallback;

import java.util.List;

public class ImagesListingAdapter extends RecyclerView.Adapter<ImagesListingAdapter.ViewHolder> {

    Context context;
    List<PathModel> images;
    ValueCallback listener;
    /**
     * One field shared by all rows. Each rotate tap recycles the bitmap held here before decoding
     * the next, so at most one decoded original is kept at a time.
     */
    Bitmap rotatedBitmap;

    public ImagesListingAdapter(List<PathModel> images, Context context, ValueCallback listener) {
        this.images = images;
        this.listener = listener;
        this.context = context;
    }

    /**
     * The bitmap is rotated 90 degrees by ImageHelper, shown in ivEditImage, and handed to
     * onTriple together with both paths. Because the parameter is reassigned, the rotatedBitmap
     * field keeps the decoded input rather than the rotated result that was passed on.
     */
    private void rotateAndSave(Bitmap originalBitmap,String originalPath,String removedbgPath,ViewHolder holder) {
        originalBitmap = ImageHelper.getInstance().rotateBitmap(originalBitmap, 90);
        holder.ivEditImage.setImageBitmap(originalBitmap);
        listener.onTriple(originalPath,removedbgPath,originalBitmap);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parentLayout)
        RelativeLayout parentLayout;

        @BindView(R.id.childLayout)
        RelativeLayout childLayout;

        @BindView(R.id.childLayout1)
        RelativeLayout childLayout1;

        @BindView(R.id.tvOriginalImage)
        public TextView tvOriginalImage;

        @BindView(R.id.tvDownload)
        public TextView tvDownload;

        @BindView(R.id.tvRemovedBgImage)
        public TextView tvRemovedBgImage;

        @BindView(R.id.ivClose)
        public ImageView ivClose;

        @BindView(R.id.ivEditImage)
        ImageView ivEditImage;

        @BindView(R.id.ivEdit)
        public ImageView ivEdit;

        @BindView(R.id.tvEdit)
        public TextViewRubikReg tvEdit;

        @BindView(R.id.ivMaskBitmap)
        ImageView ivMaskBitmap;

        @BindView(R.id.ivRotate)
        public ImageView ivRotate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ImagesListingAdapter.ViewHolder holder, final int position) {

        // Each time position 0 is bound, the listener receives that row's holder. A rebind of the
        // first row therefore calls onSingle again.
        if (position == 0)
            listener.onSingle(holder);

        // Holders are recycled, so every bind restores the default state. Without this, tab
        // selection toggled on another row would carry over to this one.
        holder.childLayout.setVisibility(View.GONE);
        holder.childLayout1.setVisibility(View.VISIBLE);

        holder.tvRemovedBgImage.setTextColor(ContextCompat.getColor(context, R.color.appToggleColor));
        holder.tvOriginalImage.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));

        // The original path goes into ivEditImage and the removed-background path into
        // ivMaskBitmap. Disk caching is off for both loads.
        Glide.with(context)
                .load(images.get(position).originalPath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.ivEditImage);

        Glide.with(context)
                .load(images.get(position).removedbgPath)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.ivMaskBitmap);

        // The tag stores the position, but only the download, edit and close handlers read their
        // own tags back.
        holder.tvOriginalImage.setTag(position);
        holder.tvOriginalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvOriginalImage.setTextColor(ContextCompat.getColor(context, R.color.appToggleColor));
                holder.tvRemovedBgImage.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));

                // The check makes a repeated tap on the already active tab leave the layouts
                // unchanged.
                if (holder.childLayout.getVisibility() == View.GONE) {
                    holder.childLayout.setVisibility(View.VISIBLE);
                    holder.childLayout1.setVisibility(View.GONE);
                }
            }
        });

        holder.tvRemovedBgImage.setTag(position);
        holder.tvRemovedBgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvRemovedBgImage.setTextColor(ContextCompat.getColor(context, R.color.appToggleColor));
                holder.tvOriginalImage.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                if (holder.childLayout1.getVisibility() == View.GONE) {
                    holder.childLayout1.setVisibility(View.VISIBLE);
                    holder.childLayout.setVisibility(View.GONE);
                }

            }
        });

        holder.tvDownload.setTag(position);
        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two current text colors encode the selected tab: the active one is
                // appToggleColor and the other is colorBlack. The paths are looked up by the tag,
                // not by the captured position.
                listener.onQuad(images.get((Integer) v.getTag()).originalPath, images.get((Integer) v.getTag()).removedbgPath, holder.tvOriginalImage.getCurrentTextColor(), holder.tvRemovedBgImage.getCurrentTextColor());
            }
        });

        holder.ivEdit.setTag(position);
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ivEdit and tvEdit both send the same two paths to onUpdate.
                listener.onUpdate(images.get((Integer) v.getTag()).originalPath, images.get((Integer) v.getTag()).removedbgPath);
            }
        });

        holder.tvEdit.setTag(position);
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onUpdate(images.get((Integer) v.getTag()).originalPath, images.get((Integer) v.getTag()).removedbgPath);
            }
        });

        holder.ivClose.setTag(position);
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag arrives as a boxed Integer typed as Object, with an empty string as the
                // second value.
                listener.onPair(v.getTag(), "");
            }
        });

        // ivRotate gets no tag, so this handler uses the position captured when the row was bound.
        holder.ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
                    rotatedBitmap.recycle();
                    rotatedBitmap = null;
                }

                // Each tap decodes the original file again at full size. BitmapFactory.decodeFile
                // returns null if the file cannot be decoded.
                rotatedBitmap = BitmapFactory.decodeFile(images.get(position).originalPath);

                rotateAndSave(rotatedBitmap, images.get(position).originalPath, images.get(position).removedbgPath, holder);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero while images is null, so an adapter built with a null list shows nothing.
        return images != null ? images.size() : 0;
    }

    public void setImages(List<PathModel> images) {
        // Only the list reference is stored, so later changes to the caller's list affect the
        // rows.
        this.images = images;
        notifyDataSetChanged();
    }
}
