/*
 * Shows color swatches in a RecyclerView and reports taps to a ResultCallback. onCreateViewHolder
 * inflates color_item, and each ViewHolder sizes its parentLay to a square of itemSize.
 * onBindViewHolder then loads the swatch's colorRes image through Glide and wires a click that
 * passes the position and hexCode. The context, colors, itemSize and listener fields must be set
 * before layout, because creating holders reads itemSize and binding reads the other three.
 * getItemCount returns zero while colors is null.
 */
package com.bribenor.removebackground.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bribenor.removebackground.R;
import com.bribenor.removebackground.b.ColorSwatch;
import com.bribenor.removebackground.utils.ResultCallback;

public class BrushColorAdapter extends RecyclerView.Adapter<BrushColorAdapter.ViewHolder> {

    Context context;
    ColorSwatch[] colors;
    int itemSize;
    ResultCallback listener;

    @Override
    public BrushColorAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);
        BrushColorAdapter.ViewHolder holder = new BrushColorAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * The class is inner rather than static, so its constructor can read the adapter's itemSize.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivColorItem)
        ImageView ivColorItem;

        @BindView(R.id.parentLay)
        RelativeLayout parentLay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The square size is applied once, when the holder is created. Changing itemSize
            // afterwards only affects holders created after the change.
            parentLay.getLayoutParams().width = itemSize;
            parentLay.getLayoutParams().height = itemSize;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull BrushColorAdapter.ViewHolder holder, final int position) {
        // override(200, 200) decodes the swatch at 200 by 200 pixels whatever the view size is,
        // and DiskCacheStrategy.NONE keeps no disk copy.
        Glide.with(context)
                .load(colors[position].colorRes)
                .apply(new RequestOptions().override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.ivColorItem);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks both the reported index and the hexCode
                // sent with it.
                listener.onResult(position, colors[position].hexCode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.length : 0;
    }
}
