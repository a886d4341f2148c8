/*
 * Binds a list of UserMessage objects to swipeable rows, each showing title, content, date and a
 * read marker, with buttons to delete, toggle read state and open the message. Taps are only
 * forwarded to a MessageActionListener set through setMessageActionListener. The adapter removes
 * entries itself only in remove and replaces the whole list in setData. Opening a message needs a
 * logged-in user; otherwise the login screen is started instead.
 */
package com.fentaren.sxy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.activity.LoginActivity;
import com.fentaren.sxy.bean.user.UserMessage;
import com.fentaren.sxy.utils.LoginUtils;
import com.fentaren.sxy.utils.TimeUtils;
import com.fentaren.sxy.view.SwipeMenuView;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context                       context;
    private       List<UserMessage> messages;
    /**
     * Stays null until setMessageActionListener is called. The delete, read and content taps check
     * it first and do nothing while it is null.
     */
    private MessageActionListener listener;


    public MessageAdapter(Context context, List<UserMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Replaces the list reference rather than copying its contents, then redraws every row.
     * Passing null makes getItemCount report zero.
     */
    public void setData(List<UserMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.msg_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MessageViewHolder msgViewHolder = (MessageViewHolder) holder;
        // The inflated row root is cast to SwipeMenuView, so msg_item_layout's root must be one.
        // Its swipe mode is set again on each bind because rows are recycled.
        final SwipeMenuView swipeMenuView = (SwipeMenuView) msgViewHolder.itemView;
        swipeMenuView.setIos(false).setLeftSwipe(true);

        msgViewHolder.titleView.setText(messages.get(position).getTitle().trim());
        msgViewHolder.contentView.setText(messages.get(position).getContent().trim());
        // The stored time is scaled by 1000 before formatting. The long literal keeps the
        // multiplication in long arithmetic, so 1600000000 gives 1600000000000 rather than
        // wrapping around as int arithmetic would.
        msgViewHolder.timeView.setText(TimeUtils.getYearMonthDay(messages.get(position).getCreateTime()*1000L));
        msgViewHolder.isReadIcon.setVisibility(messages.get(position).getIsRead().endsWith("1") ? View.VISIBLE : View.GONE);
        msgViewHolder.markReadButton.setText(messages.get(position).getIsRead().equals("1") ? "标记为已读" : "标记为未读");
        // These handlers capture the position at bind time. remove rebinds the rows after a
        // deleted one so that their captured positions stay in step with the list.
        msgViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDel(position);
                }
            }
        });
        msgViewHolder.markReadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMarkReaded(position);
                }
            }
        });
        msgViewHolder.swipeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked when the row is tapped, not when it is bound, so a user who
                // logs in later can open messages without a rebind.
                if(LoginUtils.isLogin()){
                    UserMessage message=messages.get(position);
                    if (listener != null) {
                        listener.onContentClick(message);
                    }
                }else {
                    LoginActivity.actionStart(context, 0);
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding is never asked for.
        return messages != null ? messages.size() : 0;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {

        private TextView  titleView;
        private TextView  contentView;
        private TextView  timeView;
        private final ImageView isReadIcon;
        private final Button    markReadButton;
        private final Button    deleteButton;
        private final RelativeLayout swipeContent;


        public MessageViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_news_content_title);
            contentView = itemView.findViewById(R.id.tv_news_content_des);
            timeView = itemView.findViewById(R.id.tv_news_time);
            isReadIcon = itemView.findViewById(R.id.iv_isRead);
            markReadButton = itemView.findViewById(R.id.btnUnRead);
            deleteButton = itemView.findViewById(R.id.btnDelete);
            swipeContent = itemView.findViewById(R.id.rl_swipe_content);
        }
    }

    /**
     * Deletes from the shared list and notifies the removal, then marks the following rows changed
     * so they rebind with their new positions. With 5 messages, removing position 1 leaves 4 and
     * marks positions 1 to 3 changed. Removing position 4 leaves size 4, equal to the position, so
     * nothing further is notified.
     */
    public void remove(int position) {
        messages.remove(position);
        notifyItemRemoved(position);
        if (position != messages.size()) {
            notifyItemRangeChanged(position, (messages.size() - position));
        }

    }

    public void setMessageActionListener(MessageActionListener listener) {
        this.listener = listener;
    }

    /**
     * onDel and onMarkReaded receive the adapter position, while onContentClick receives the
     * message object itself.
     */
    public interface MessageActionListener {
        void onDel(int position);
        void onMarkReaded(int position);
        void onContentClick(UserMessage message);
    }
}
