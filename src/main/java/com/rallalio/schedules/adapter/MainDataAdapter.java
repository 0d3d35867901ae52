/*
 * Binds each plan in the caller's list to a row that shows its name, description, date range and
 * progress percent. The row's progress, edit and delete taps all go to one ItemClick callback,
 * which receives the plan and the row's current adapter position. The adapter keeps a reference to
 * the caller's list and reads it on every bind and count. The caller therefore changes that list
 * itself and notifies the adapter afterwards.
 */
package com.rallalio.schedules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.utils.DataUtils;
import com.rallalio.schedules.R;
import com.rallalio.schedules.entity.MainDataEntity;

import java.util.List;

/**
 * The plans of the selected day, each with its progress, edit and delete controls.
 */
public class MainDataAdapter extends RecyclerView.Adapter<MainDataAdapter.Holder> {
    private Context context;
    private List<MainDataEntity> mData;
    /**
     * Set through setItemClick, and called by all three tap targets of every row.
     */
    private ItemClick itemClick;

    public interface ItemClick {
        void progress(MainDataEntity item, int position);

        void edit(MainDataEntity item, int position);

        void delete(MainDataEntity item, int position);
    }

    public MainDataAdapter(Context context, List<MainDataEntity> mData) {
        this.context = context;
        this.mData = mData;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.main_data_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final MainDataEntity item = mData.get(position);
        holder.name.setText(item.name);
        holder.desc.setText(item.desc);
        // Both ends are formatted through DataUtils.timeToData and joined as "start 至 end".
        holder.time.setText(DataUtils.timeToData(item.startTime) + " 至 " + DataUtils.timeToData(item.endTime));
        holder.jd.setText(item.jd + "%");
        // The position is read from the holder when the tap happens, not when the row is bound, so
        // it stays correct after rows above it are inserted or removed. The plan passed is the one
        // that was bound.
        holder.progress.setOnClickListener(v -> itemClick.progress(item, holder.getAdapterPosition()));
        holder.edit.setOnClickListener(v -> itemClick.edit(item, holder.getAdapterPosition()));
        holder.delete.setOnClickListener(v -> itemClick.delete(item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name, desc, time, jd, progress, edit, delete;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_data_name);
            desc = itemView.findViewById(R.id.tv_data_desc);
            time = itemView.findViewById(R.id.tv_data_time);
            jd = itemView.findViewById(R.id.tv_data_jd);
            progress = itemView.findViewById(R.id.tv_data_progress);
            edit = itemView.findViewById(R.id.tv_data_edit);
            delete = itemView.findViewById(R.id.tv_data_delete);
        }
    }
}
