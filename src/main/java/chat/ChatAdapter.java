/*
 * Shows chat messages in a RecyclerView, drawing each row as a left (received) block, a right
 * (sent) block or a centered notice line. All rows come from one list, where adapter position i is
 * list index i. setMessages and prependMessages reverse the incoming batch before storing it, and
 * addMessage appends at the tail. bindItem passes each position to bindMessage, which picks a
 * branch by the message's object name, casts the content to the matching message type, and then
 * shows or hides the holder's views. A tap on an image goes through the holder to
 * openImagePreview, which collects the image URIs and opens a preview screen at the tapped one.
 */
package chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import click.ClickGuard;

import com.bumptech.glide.Glide;

import app.core.MainApplication;

import hyh.ph.bn.R;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import json.JsonUtils;

import love.sufficient.stay.PiecePreferActivity;

import app.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import time.TimeFormatter;

import app.ui.BaseRecyclerAdapter;

import app.util4.TextHelper;

public class ChatAdapter extends BaseRecyclerAdapter {
	public Context context;
	
	/**
	 * Backing list for all rows. getMessage turns an out-of-range position into null instead of
	 * throwing.
	 */
	public List<Message> messages = new ArrayList<>();
	/**
	 * Gap in seconds between a message and the row above it. Only a gap strictly greater than this
	 * shows a time header.
	 */
	public int timeGapSeconds = 180; // 180
	
	public String logTag = TextHelper.lookupPair("", "");
	
	public ChatAdapter(Activity activity, RecyclerView recyclerView) {
		super(activity, recyclerView);
		
		// Fills the base class's inflater. The context is kept for Glide loads, colors and
		// starting the preview activity.
		inflater = activity.getLayoutInflater();
		this.context = activity;
	}
	
	@Override
	public void initItems() {

	}
	
	@Override
	public int getItemLayoutId() {
		return R.layout.list_item_chat_view2;
	}
	
	@Override
	public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
		return new ChatViewHolder(itemView);
	}
	
	@Override
	public void bindItem(RecyclerView.ViewHolder a, int position) {
		Message message = getMessage(position);
		if (message != null) {
			// The row's tag is set to its position before binding.
			a.itemView.setTag(position);
			bindMessage(a, position);
		}
	}
	
	@Override
	public void bindItemPayload(RecyclerView.ViewHolder a, List payload) {
		Message message = (Message) payload.get(0);

	}
	
	@Override
	public long getItemId(int i) {
		// The position serves as the item id, so ids move whenever messages are inserted at the
		// head or removed.
		return i;
	}
	
	// 增加消息
	public void addMessage(Message message) {
		messages.add(message);
		// The new message is the last element, so its index is size minus one.
		notifyItemInserted(messages.size() - 1);
	}
	
	// 往头部添加多条消息
	public void prependMessages(List<Message> messagesToAdd) {
		if (messagesToAdd != null) {
			// Reverses the caller's list in place, then inserts it at index 0. Example: a batch
			// [C, B, A] placed ahead of [D] gives [A, B, C, D], and the range notification covers
			// 3 items.
			Collections.reverse(messagesToAdd);
			messages.addAll(0, messagesToAdd);
			notifyItemRangeInserted(0, messagesToAdd.size());
		}
	}
	
	@Override
	public int getItemCount() {
		return messages != null ? messages.size() : 0;
	}
	
	/**
	 * The preview index is counted among image rows only, not among all rows. Example: image rows
	 * at positions 1, 4 and 7 with a tap at 4 give index 1.
	 */
	public final void openImagePreview(int position) {
		ArrayList<Uri> imageUris = new ArrayList<Uri>();
		int index = 0;
		for (int i = 0; i < getItemCount(); i++) {
			Message message = getMessage(i);
			if (message != null && message.getObjectName().equals(TextHelper.lookupPair("", ""))) {
				ImageMessage imageMessage = (ImageMessage) message.getContent();
				imageUris.add(imageMessage.getRemoteUri());
				if (position == i) {
					// If the tapped position is not an image row, index stays 0.
					index = imageUris.size()-1;
				}
			}
		}
		
		// The URI list and index are packed into a Bundle stored under one extra, so the preview
		// activity reads them from that nested Bundle.
		Intent intent = new Intent();
		Bundle data = new Bundle();
		data.putParcelableArrayList(TextHelper.lookupPair("", ""), imageUris);
		data.putInt(TextHelper.lookupPair("", ""), index);
		intent.putExtra(TextHelper.lookupPair("", ""), data);
		intent.setClass(context, PiecePreferActivity.class);
		context.startActivity(intent);
	}
	
	// 得到第一条消息的messageId
	public int getFirstMessageId() {
		// Returns -1 when the list is empty or its first entry is null.
		int ret = -1;
		if (messages != null && messages.size() > 0) {
			Message message = messages.get(0);
			if (message != null) {
				Log.d(logTag, TextHelper.lookupPair("", "")+message.getMessageId());
				ret = message.getMessageId();
			}
		}
		return ret;
	}
	
	// 得到第一条消息的发送时间
	public long getFirstSentTime() {
		// Same -1 sentinel as getFirstMessageId, for an empty list or a null head.
		long ret = -1;
		if (messages != null && messages.size() > 0) {
			Message message = messages.get(0);
			if (message != null) {
				Log.d(logTag, TextHelper.lookupPair("", "")+message.getSentTime());
				ret = message.getSentTime();
			}
		}
		return ret;
	}
	
	public Message getMessage(int position) {
		return (messages != null && position>=0 && position<messages.size()) ? messages.get(position) : null;
	}

	// 删除消息
	public void removeMessage(Message message) {
		// Matches by message id rather than by reference. Only the first match is removed and
		// notified; no match leaves the list unchanged.
		int length = getItemCount();
		for (int i = 0; i < length; i++) {
			Message m = getMessage(i);
			if (m != null && m.getMessageId() == message.getMessageId()) {
				messages.remove(i);
				notifyItemRemoved(i);
				break;
			}
		}
	}
	
	// 设置消息列表
	public void setMessages(List<Message> messagesin) {
		// Reverses the caller's list in place, then replaces the whole contents. It sends no
		// change notification itself. A null argument leaves the current messages as they are.
		if (messagesin != null) {
			Collections.reverse(messagesin);
			messages.clear();
			messages.addAll(messagesin);
		}
	}
	
	/**
	 * Holds one row's views: the left and right blocks, a time header, a centered notice and the
	 * quote views of the left block.
	 */
	public class ChatViewHolder extends RecyclerView.ViewHolder {
		public View leftLayout;
		public View rightLayout;
		public ImageView leftImage;
		public ImageView rightImage;
		public TextView titleTime;
		public TextView titleCenter;
		public TextView leftName;
		public TextView leftTitle;
		public TextView rightName;
		public TextView rightTitle;
		public TextView leftReferTitle;
		public TextView leftReferUser;
		public View titleLayout;
		
		public ChatViewHolder(View convertView) {
			super(convertView);
			
			leftLayout = convertView.findViewById(R.id.left_layout);
			rightLayout = convertView.findViewById(R.id.right_layout);
			leftImage = (ImageView) convertView.findViewById(R.id.left_image_view);
			rightImage = (ImageView) convertView.findViewById(R.id.right_image_view);
			titleTime = (TextView) convertView.findViewById(R.id.title_time_view);
			titleCenter = (TextView) convertView.findViewById(R.id.title_center_view);
			leftName = (TextView) convertView.findViewById(R.id.left_name_view);
			leftTitle = (TextView) convertView.findViewById(R.id.left_title_view);
			rightName = (TextView) convertView.findViewById(R.id.right_name_view);
			rightTitle = (TextView) convertView.findViewById(R.id.right_title_view);
			leftReferTitle = (TextView) convertView.findViewById(R.id.left_title_refer_view);
			leftReferUser = (TextView) convertView.findViewById(R.id.left_user_refer_view);
			titleLayout = convertView.findViewById(R.id.title_layout_left);
			
			// Both images share one handler, and onImageClick checks the view id.
			leftImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatViewHolder.this.onImageClick(v);
				}
			});
			
			rightImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChatViewHolder.this.onImageClick(v);
				}
			});
		}
		
		public void onImageClick(View v) {
			// Returns early when the network check fails or when this tap comes too soon after the
			// last one.
			if (!NetworkUtils.checkNetworkOrPrompt()) {
				return;
			}

			if (ClickGuard.isFastClick()) {
				return;
			}
			
			// getAdapterPosition can be NO_POSITION (-1) while a layout is pending. getMessage
			// then returns null and nothing opens.
			int position = getAdapterPosition();

			Message message = getMessage(position);
			if (message != null) {
				if (v.getId() == R.id.left_image_view || v.getId() == R.id.right_image_view) {
					ChatAdapter.this.openImagePreview(position);
				}
			}
		}
	}
	
	/**
	 * Binds in two stages. First, the object name chooses which content type to cast to and
	 * whether the row is a user message. Then user messages are laid out by direction, while other
	 * rows hide both blocks and the time header.
	 */
	public final void bindMessage(RecyclerView.ViewHolder a, int position) {
		ChatViewHolder holder = (ChatViewHolder) a;
		
		Message message = getMessage(position);
		
		if (message != null) {
			int messageDirection = message.getMessageDirection().getValue();
			String objectName = message.getObjectName();
			
			Log.d(logTag, TextHelper.lookupPair("", "")+message.getObjectName()+TextHelper.lookupPair("", "")
					+message.getMessageId()+TextHelper.lookupPair("", "")+messageDirection);

			TextMessage textMessage = null;
			ImageMessage imageMessage = null;
			ReferenceMessage mReferenceMessage = null;
			// Set only for image, text and reference content whose sender info has a non-empty
			// name. Recall and command rows never set it.
			boolean isNecessityMessage = false;
			UserInfo userInfo = null;
			if (objectName.equals(TextHelper.lookupPair("", ""))) {// 图片
				imageMessage = (ImageMessage) message.getContent();
				userInfo = imageMessage.getUserInfo();
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
					isNecessityMessage = true;
				}
				// The centered notice is hidden explicitly, because a recycled holder may still
				// show it from an earlier command row.
				holder.titleCenter.setVisibility(View.GONE);
			} else if (objectName.equals(TextHelper.lookupPair("", ""))) {
				textMessage = (TextMessage) message.getContent();
				userInfo = textMessage.getUserInfo();
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
					isNecessityMessage = true;
				}
				holder.titleCenter.setVisibility(View.GONE);
			} else {
				if (objectName.equals(TextHelper.lookupPair("", ""))) {// 引用信息类型
					mReferenceMessage = (ReferenceMessage) message.getContent();
					userInfo = mReferenceMessage.getUserInfo();
					if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
						isNecessityMessage = true;
					}
					holder.titleCenter.setVisibility(View.GONE);
				} else if (objectName.equals(TextHelper.lookupPair("", ""))) {// 撤回
					RecallCommandMessage messageCont = (RecallCommandMessage) message.getContent();
					Log.d(logTag, TextHelper.lookupPair("", "")+messageCont.isDelete());
					holder.titleCenter.setVisibility(View.GONE);
				} else if (objectName.equals(TextHelper.lookupPair("", ""))) {// 命令消息
					CommandMessage groupInfo = (CommandMessage) message.getContent();
					String data = groupInfo.getData();
					Log.d(logTag, TextHelper.lookupPair("", "")+data);
					
					// Command data becomes a notice only if it is JSON. One field chooses the
					// case: either a formatted string naming a user from a nested object, or a
					// plain text field shown as is.
					if (!TextUtils.isEmpty(data) && JsonUtils.isJson(data)) {
						try {
							JSONObject jsonObject = new JSONObject(data);
							String optString = jsonObject.optString(TextHelper.lookupPair("", ""));
							if (optString.equals(TextHelper.lookupPair("", ""))) {
								if (!jsonObject.isNull(TextHelper.lookupPair("", ""))) {
									JSONObject jsonObject1 = jsonObject.optJSONObject(TextHelper.lookupPair("", ""));
									if (jsonObject1 != null) {
										String user = jsonObject1.optString(TextHelper.lookupPair("", ""));
										holder.titleCenter.setText(MainApplication.getAppString(R.string.chat_detail_user_add,user));
									}
								}
							} else {
								holder.titleCenter.setText(jsonObject.optString(TextHelper.lookupPair("", "")));
							}
							holder.titleCenter.setVisibility(View.VISIBLE);
						} catch (JSONException e) {
						}
					} else {
						holder.titleCenter.setVisibility(View.GONE);
					}
				} else {// 不处理
					// Other object names are only logged.
					Log.d(logTag, TextHelper.lookupPair("", "")+objectName);
				}
			}
			if (!isNecessityMessage) {
				holder.titleTime.setVisibility(View.GONE);
				holder.leftLayout.setVisibility(View.GONE);
				holder.rightLayout.setVisibility(View.GONE);
			} else {
				
				// Compares with the previous row's sent time. For the first row pre stays 0, so
				// the gap is the whole timestamp and the header shows. Example: 1,000,000 ms after
				// 800,000 ms is 200 s, which is over 180, so the header appears.
				Message preMessage = getMessage(position - 1);
				long current = message.getSentTime();
				long pre = 0;
				if (preMessage != null) {
					pre = preMessage.getSentTime();
				}
				long between = current - pre;
				// Integer division truncates milliseconds before abs, and abs makes an
				// earlier-than-previous time count like a later one.
				if (Math.abs(between/1000) > timeGapSeconds) {
					// formatTime takes seconds as an int, so the millisecond time is divided by
					// 1000 and narrowed.
					holder.titleTime.setText(TimeFormatter.getInstance().formatTime((int)(current/1000)));
					holder.titleTime.setVisibility(View.VISIBLE);
				} else {
					holder.titleTime.setVisibility(View.GONE);
				}
				// Direction value 2 draws the left block; every other value draws the right block.
				if (messageDirection == 2) {// 收方
					holder.leftLayout.setVisibility(View.VISIBLE);
					holder.rightLayout.setVisibility(View.GONE);
					// userInfo cannot be null here, because isNecessityMessage is only set after a
					// null check.
					holder.leftName.setText(userInfo.getName());
					// The name color depends on whether the name contains a lookup string.
					if (userInfo.getName().contains(TextHelper.lookupPair("", ""))) {
						holder.leftName.setTextColor(context.getResources().getColor(R.color.color_k));
					} else {
						holder.leftName.setTextColor(context.getResources().getColor(R.color.color_999999));
					}
					if (textMessage != null) {
						holder.leftTitle.setText(textMessage.getContent());
						holder.leftTitle.setVisibility(View.VISIBLE);

						// Quote views are cleared on plain text rows, so a recycled holder does
						// not keep an old quote.
						holder.leftReferTitle.setText("");
						holder.leftReferUser.setText("");
						holder.leftReferTitle.setVisibility(View.GONE);
						holder.leftReferUser.setVisibility(View.GONE);
					} else if (mReferenceMessage != null) {
						// For a reference, the left title shows the newly sent text and the quote
						// views show the referenced text and its sender.
						holder.leftTitle.setText(mReferenceMessage.getEditSendText());
						holder.leftTitle.setVisibility(View.VISIBLE);
						// 引用文本
						MessageContent referenceContent = mReferenceMessage.getReferenceContent();
						if (referenceContent instanceof TextMessage) {
							TextMessage messageCont = (TextMessage) referenceContent;// 引用文本内容
							String currentTxt = messageCont.getContent();
							if (TextUtils.isEmpty(currentTxt)) {
								// An empty quoted text is replaced by a lookup string before
								// formatting.
								currentTxt = TextHelper.lookupPair("", "");
							}

							holder.leftReferTitle.setText(MainApplication.getAppString(R.string.chat_detail_title_refer,currentTxt));
							holder.leftReferTitle.setVisibility(View.VISIBLE);

							UserInfo user = messageCont.getUserInfo();
							if (user != null) {
								holder.leftReferUser.setText(user.getName());
								holder.leftReferUser.setVisibility(View.VISIBLE);
							}

						} else {
							holder.leftReferTitle.setText("");
							holder.leftReferUser.setText("");
							holder.leftReferTitle.setVisibility(View.GONE);
							holder.leftReferUser.setVisibility(View.GONE);
						}
					} else {
						holder.leftTitle.setText("");
						holder.leftTitle.setVisibility(View.GONE);
					}
					// Image rows hide titleLayout and other rows show it. The placeholder and the
					// error image are the same resource.
					if (imageMessage != null) {
						Glide.with(context)
								.load(imageMessage.getRemoteUri())
								.placeholder(R.mipmap.a_news_nopic)
								.error(R.mipmap.a_news_nopic)
								.into(holder.leftImage);
						holder.leftImage.setVisibility(View.VISIBLE);
						holder.titleLayout.setVisibility(View.GONE);
					} else {
						holder.leftImage.setVisibility(View.GONE);
						holder.titleLayout.setVisibility(View.VISIBLE);
					}
				} else {// 我方
					// The right block has no quote views, so sent reference content shows only the
					// name: its title and image are both hidden.
					holder.rightLayout.setVisibility(View.VISIBLE);
					holder.leftLayout.setVisibility(View.GONE);
					if (userInfo != null)
						holder.rightName.setText(userInfo.getName());
					if (textMessage != null) {
						holder.rightTitle.setText(textMessage.getContent());
						holder.rightTitle.setVisibility(View.VISIBLE);
					} else {
						holder.rightTitle.setVisibility(View.GONE);
					}
					if (imageMessage != null) {
						Glide.with(context)
								.load(imageMessage.getRemoteUri())
								.placeholder(R.mipmap.a_news_nopic)
								.error(R.mipmap.a_news_nopic)
								.into(holder.rightImage);
						holder.rightImage.setVisibility(View.VISIBLE);
					} else {
						holder.rightImage.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
