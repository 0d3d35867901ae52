/*
 * Binds each day of the month strip to a cell that shows its date, weekday and progress text. The
 * cell whose position equals index gets a blue background and white text, and every other cell
 * gets grey with dark text. index is only compared during binding, so a caller that changes it
 * must rebind both the old and the new cell for the highlight to move. Taps pass the view and the
 * current adapter position to the listener, if one is set.
 */
package com.rallalio.schedules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallalio.schedules.R;
import com.rallalio.schedules.entity.MainTimeEntity;

import java.util.List;

/**
 * The day strip: one cell per day with its date, weekday and progress.
 */
public class MainTimeAdapter extends RecyclerView.Adapter<MainTimeAdapter.Holder> {
    private Context context;
    private List<MainTimeEntity> mData;
    /**
     * The selected cell, drawn apart from the others.
     */
    public int index;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public MainTimeAdapter(Context context, List<MainTimeEntity> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setRecyclerOnIntemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.main_time_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MainTimeEntity item = mData.get(position);
        holder.time.setText(item.time);
        holder.name.setText(item.name);
        // jd arrives already formatted, such as "25%" or "- -" for a day with no plans, and is
        // shown as it is.
        holder.jd.setText(item.jd);
        boolean selected = position == index;
        holder.itemView.setBackgroundResource(selected ? R.drawable.bg_274bff_50dp : R.drawable.bg_f6f6f6_5dp);
        int color = context.getResources().getColor(selected ? R.color.color_FFFFFF : R.color.color_2F2D37);
        holder.time.setTextColor(color);
        holder.name.setTextColor(color);
        holder.jd.setTextColor(color);
        holder.itemView.setOnClickListener(v -> {
            // Taps made before a listener is set do nothing.
            if (listener != null) {
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView time, name, jd;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_time_time);
            name = itemView.findViewById(R.id.tv_time_name);
            jd = itemView.findViewById(R.id.tv_time_jd);
        }
    }
}
