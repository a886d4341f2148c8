/*
 * Shows the user's message list in a pull-to-refresh LRecyclerView and sends row actions to the
 * server. Each load replaces messages and the adapter's data with the server list, and a
 * successful delete or mark-read call starts another full load, so changes show up through a
 * reload rather than local edits. Tapping a message opens an order detail or a payment request
 * screen, chosen by its push type, and marks the message read.
 */
package com.fentaren.sxy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentaren.sxy.R;
import com.fentaren.sxy.adapter.MessageAdapter;
import com.fentaren.sxy.base2.DataViewInitializer;
import com.fentaren.sxy.bean.request.ApiResponse;
import com.fentaren.sxy.bean.request.BaseParams;
import com.fentaren.sxy.bean.user.MessageListResponse;
import com.fentaren.sxy.bean.user.UserMessage;
import com.fentaren.sxy.config.ErrorCodes;
import com.fentaren.sxy.net.HttpClient;
import com.fentaren.sxy.utils.JsonUtils;
import com.fentaren.sxy.utils.ViewInject;
import com.fentaren.sxy.view.lRecyclerView.interfaces.OnRefreshListener;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerView;
import com.fentaren.sxy.view.lRecyclerView.recyclerview.LRecyclerViewAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends Activity implements MessageAdapter.MessageActionListener,
                                                         DataViewInitializer, OnRefreshListener {

    /**
     * Compared with the message's push type after String.valueOf, so a numeric push type of 9 or 8
     * matches.
     */
    public static final String PUSH_TYPE_ORDER_DETAIL = "9";
    public static final String PUSH_TYPE_PAY_REQUEST = "8";

    @ViewInject(id = R.id.recyclerview)
    private LRecyclerView recyclerView;

    private MessageAdapter messageAdapter;

    /**
     * Indexed by the positions passed to onDel and onMarkReaded; loadMessages replaces it with the
     * same list it hands to the adapter, so both stay in step.
     */
    private List<UserMessage> messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setupRecyclerView();
    }

    @Override
    public void initData() {

    }

    private void setupRecyclerView() {
        // Created before the adapter, which receives it; the refresh listener is set before
        // refresh() so the initial load can go through onRefresh.
        messages = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this, messages);
        messageAdapter.setMessageActionListener(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(messageAdapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.refresh();
    }

    @Override
    public void onDel(int position) {
        UserMessage message = messages.get(position);
        deleteMessage(message.getNewsId());
        // Redraws right away with the unchanged list; the row disappears only after the delete
        // succeeds and loadMessages replaces the data.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMarkReaded(int position) {
        UserMessage message = messages.get(position);
        markAsRead(message.getNewsId());
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onContentClick(UserMessage message) {
        // Only push types 9 and 8 are handled and any other type ignores the tap; a message is
        // marked read only when its target screen is actually opened.
        if (String.valueOf(message.getPushType()).equals(PUSH_TYPE_ORDER_DETAIL)) {
            String orderId = extractOrderId(message.getRequestBody());
            if (!TextUtils.isEmpty(orderId)) {
                Intent intent = new Intent(this, MyOrderDetailActivity.class);
                intent.putExtra("key_id", orderId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                markAsRead(message.getNewsId());
            }
        } else if (String.valueOf(message.getPushType()).equals(PUSH_TYPE_PAY_REQUEST)) {
            if (!TextUtils.isEmpty(message.getRequestBody())) {
                Intent intent = new Intent(this,PayRequestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole request body is passed unparsed as the content extra.
                intent.putExtra("content",message.getRequestBody());
                startActivity(intent);
                markAsRead(message.getNewsId());
            }
        }
    }

    @Override
    public void onRefresh() {
        loadMessages();
    }

    /**
     * Returns the text after the first '=' of the first segment containing order_id=, and only
     * when the body has an '&'. Example: a=1&order_id=42&b=3 gives 42; order_id=42 alone gives
     * null; a segment of just order_id= gives an empty string, which onContentClick also rejects.
     */
    private String extractOrderId(String requestBody) {
        if (requestBody != null && requestBody.contains("&")) {
            String[] params = requestBody.split("&");
            for (String s : params) {
                if (s.contains("order_id=")) {
                    String[] entries = s.split("=");
                    return entries.length > 1 ? entries[1] : "";
                }
            }
        }
        return null;
    }

    private void loadMessages() {
        BaseParams params = new BaseParams();
        HttpClient.post("/apiTwoPOne/user-news/news-list", params, new HttpClient
                .ResponseCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {
                // Both paths end the refresh first, so the indicator stops whatever the outcome.
                recyclerView.refreshComplete(0);
                Toast.makeText(MessageActivity.this, HttpClient.LOAD_FAILED, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                recyclerView.refreshComplete(0);
                MessageListResponse resp = JsonUtils.json2Object(response, MessageListResponse
                        .class);
                if (resp != null && resp.getCode() == ErrorCodes.SUCCESS) {
                    ArrayList<UserMessage> list = (ArrayList) resp.getData();
                    // A null data list leaves the current messages on screen.
                    if (list != null) {
                        messages = list;
                        messageAdapter.setData(list);
                    }
                } else {
                    Toast.makeText(MessageActivity.this, HttpClient.LOAD_FAILED, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void deleteMessage(int newsId) {
        BaseParams params = new BaseParams();
        params.put("newsId", newsId);
        HttpClient.post("/apiTwoPOne/user-news/delete-news", params, new HttpClient
                .ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // Network failures are dropped silently, and so is a reply that parses to null below.
            @Override
            public void onFail(IOException e) {
            }

            @Override
            public void onSuccess(String response) {
                ApiResponse resp = JsonUtils.json2Object(response, ApiResponse.class);
                if (resp != null) {
                    if (resp.getCode() == ErrorCodes.SUCCESS) {
                        // Reloads the full list rather than removing the row locally.
                        loadMessages();
                    } else {
                        Toast.makeText(MessageActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    private void markAsRead(int newsId) {
        BaseParams params = new BaseParams();
        params.put("newsId", newsId);
        HttpClient.post("/apiTwoPOne/user-news/update-read", params, new HttpClient
                .ResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFail(IOException e) {

            }

            @Override
            public void onSuccess(String response) {
                ApiResponse resp = JsonUtils.json2Object(response, ApiResponse.class);
                if (resp != null) {
                    if (resp.getCode() == ErrorCodes.SUCCESS) {
                        loadMessages();
                    } else {
                        Toast.makeText(MessageActivity.this, "更新失败", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }


}
