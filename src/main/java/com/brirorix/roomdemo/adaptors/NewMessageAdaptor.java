/*
 * Shows each stored auto-reply rule as a list row with its received text, its reply and an active
 * switch. The rows come from whatever list setTasks last handed in, read by position in
 * onBindViewHolder and getItemCount, so a caller has to notify the adapter after replacing it. A
 * tap on the switch goes to the MsgActivation callback with the rule's id. A tap anywhere else on
 * the row opens NewEditActivity with that id under "update_task".
 */
package com.brirorix.roomdemo.adaptors;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brirorix.roomdemo.R;
import com.brirorix.roomdemo.activities.NewEditActivity;
import com.brirorix.roomdemo.database.NewMessageModel;

import java.util.ArrayList;
import java.util.List;

public class NewMessageAdaptor extends RecyclerView.Adapter<NewMessageAdaptor.MessageViewHolder> {

    /** Told when a row's switch is tapped, with the id of that row's rule. */
    public interface MsgActivation {
        void setActivation(View view, int id);
    }

    private final Context mContext;
    private final MsgActivation mActivation;
    /**
     * Starts empty, so getItemCount returns 0 until the first setTasks call.
     */
    private List<NewMessageModel> mTasks = new ArrayList<>();

    public NewMessageAdaptor(Context context, MsgActivation activation) {
        mContext = context;
        mActivation = activation;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        final NewMessageModel message = mTasks.get(position);
        holder.received.setText(message.getmReceived());
        holder.reply.setText(message.getmReply());
        holder.active.setChecked(message.isActive());
        // Both listeners are set again on every bind and capture this position's rule, so a
        // recycled holder reports the id of the row it now shows.
        holder.active.setOnClickListener(view -> mActivation.setActivation(view, message.getId()));
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, NewEditActivity.class);
            // The edit screen loads the stored rule by this id, as NewEditActivityTest's row tap
            // checks.
            intent.putExtra("update_task", message.getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mTasks.size();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it change what the rows
     * show.
     */
    public List<NewMessageModel> getTasks() {
        return mTasks;
    }

    /**
     * Only swaps the reference; the rows change once the caller notifies, as MainActivityTest does
     * with notifyDataSetChanged.
     */
    public void setTasks(List<NewMessageModel> tasks) {
        mTasks = tasks;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView received;
        final TextView reply;
        final Switch active;

        MessageViewHolder(View itemView) {
            super(itemView);
            received = itemView.findViewById(R.id.tv_received);
            reply = itemView.findViewById(R.id.tv_reply);
            active = itemView.findViewById(R.id.switch_active);
        }
    }
}
