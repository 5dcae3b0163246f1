/*
 * Shows a feed of point-history entries in a RecyclerView, with an optional community detail card
 * as the first row when that first entry carries a community. onCreateViewHolder picks between two
 * layouts using the view type that getItemViewType computes, and onBindViewHolder fills whichever
 * holder was created. Taps on either row kind are passed to one IntPairListener as (adapter
 * position, action code), and the listener works out what the code means. The item list is owned
 * by the adapter and only grows through addItems until clearItems empties it.
 */
package app.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlara.app.R;
import app.model.Community;
import app.model.PointHistory;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.IntPairListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every row, card included; it starts empty and is never replaced, so the
     * null checks on it never fail.
     */
    private List<PointHistory> items = new ArrayList<>();
    private Context context;
    /**
     * Optional click sink; while it is null, taps on any row are ignored.
     */
    private IntPairListener listener;

    public ActivityFeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so paging can call this once per page; a null list is ignored
     * and triggers no redraw.
     */
    public void addItems(List<PointHistory> notificationItems) {
        if (notificationItems != null) {
            this.items.addAll(notificationItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike the other adapters in this package, this one also notifies, so the RecyclerView drops
     * its rows straight away.
     */
    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    public PointHistory getItem(int position) {
        return items.get(position);
    }

    public void setListener(IntPairListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Type 0 is possible only at position 0, so a community attached to any later entry is ignored
     * and that entry renders as an ordinary feed row.
     */
    @Override
    public int getItemViewType(int position) {
        // The first item shows the community detail card when it carries a community
        return (position == 0 && getItem(position).getCommunity() != null) ? 0 : 1;
    }

    /**
     * Every branch sets visibility both ways because holders are recycled, and a view hidden for
     * one item would otherwise stay hidden for the next.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        PointHistory item = items.get(pos);

        // The holder's own view type decides the cast, and it always matches the layout
        // onCreateViewHolder inflated for it.
        if (holder.getItemViewType() == 0) {
            DetailViewHolder headerHolder = (DetailViewHolder) holder;
            Community detail = item.getCommunity();

            headerHolder.nameText.setText(AppUtils.toTitleCase(detail.getName()));
            headerHolder.subtitleText.setText(detail.getCategoryName());
            headerHolder.memberCountText.setText(detail.getNoOfMembers() + " members");
            headerHolder.driveCountText.setText(detail.getNoOfDrives() + " drives");

            AppUtils.loadImage(detail.getBannerUrl(), headerHolder.avatar);

            if (TextUtils.isEmpty(detail.getAbout())){
                headerHolder.descriptionText.setVisibility(View.GONE);
            } else {
                headerHolder.descriptionText.setVisibility(View.VISIBLE);
                headerHolder.descriptionText.setText(detail.getAbout());
            }

            headerHolder.countText.setText(String.valueOf(detail.getTreePlanted()));
            headerHolder.titleText.setText(detail.getGarlara());
            headerHolder.weightText.setText(detail.getCo2Offset() + " Kgs");

            headerHolder.statusText.setText(detail.getTreePledgeMessage());
            // The pledge fraction is rounded to the nearest whole percent, so 66.5 becomes 67, and
            // the same int drives both the bar and the label so the two always agree.
            int percent = Math.round(detail.getTreePledgePerAchieved());
            headerHolder.progressBar.setProgress(percent);
            headerHolder.percentText.setText(percent + "%");

            AppUtils.loadImageCircle(detail.getProfilePath(), headerHolder.coverImage);

            // Both badges are shown or hidden together, depending only on the enrolled flag.
            if (detail.isEnrolled()) {
                headerHolder.badgeLeft.setVisibility(View.VISIBLE);
                headerHolder.badgeRight.setVisibility(View.VISIBLE);
            } else {
                headerHolder.badgeLeft.setVisibility(View.GONE);
                headerHolder.badgeRight.setVisibility(View.GONE);
            }

            // Members get the secondary and drive buttons in place of join, and admins
            // additionally lose the primary button; non-members see only join.
            if (detail.isMember()) {

                headerHolder.joinButton.setVisibility(View.GONE);
                headerHolder.secondaryButton.setVisibility(View.VISIBLE);
                headerHolder.driveButton.setVisibility(View.VISIBLE);

                if (detail.isAdmin()) {
                    headerHolder.primaryButton.setVisibility(View.GONE);
                } else {
                    headerHolder.primaryButton.setVisibility(View.VISIBLE);
                }

            } else {
                headerHolder.joinButton.setVisibility(View.VISIBLE);
                headerHolder.primaryButton.setVisibility(View.GONE);
                headerHolder.secondaryButton.setVisibility(View.GONE);
                headerHolder.driveButton.setVisibility(View.GONE);
            }

            // This must run after the membership branch because it reads the visibilities set
            // there. A non-member has primary and secondary both GONE, so the bar is hidden; an
            // admin member still has secondary VISIBLE, so the bar stays.
            if (headerHolder.primaryButton.getVisibility() == View.GONE &&
                headerHolder.secondaryButton.getVisibility() == View.GONE) {

                headerHolder.actionBar.setVisibility(View.GONE);

            } else {
                headerHolder.actionBar.setVisibility(View.VISIBLE);
            }

            // Card clicks use action codes 3 to 11, while feed rows use 1 and 2. The position is
            // read at click time, so it is current after inserts above, but it can be
            // RecyclerView.NO_POSITION (-1) if the row is being removed.
            headerHolder.editButton.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 3);
                }
            });

            headerHolder.secondaryButton.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 4);
                }
            });

            headerHolder.driveButton.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 5);
                }
            });

            headerHolder.coverImage.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 6);
                }
            });

            headerHolder.badgeLeft.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 7);
                }
            });

            headerHolder.badgeRight.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 8);
                }
            });

            headerHolder.joinButton.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 9);
                }
            });

            headerHolder.primaryButton.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 10);
                }
            });

            // The tertiary button's visibility is never changed here, so it keeps whatever the
            // layout gives it.
            headerHolder.tertiaryButton.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 11);
                }
            });

        } else {
            ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
            // getSource() is dereferenced without a check, so every feed entry must carry a
            // non-null source.
            String formattedDescription;

            // Source names are compared ignoring case. Only these two sources get the "earned ...
            // Garlara" sentence; any other source shows its description unchanged.
            if (item.getSource().equalsIgnoreCase("tbl_cashback_report")){

                // The points and description go inside font tags so that Html.fromHtml can style
                // them; for example, 20 points gives "earned and contributed 20 Garlara while ...
                // from Garlara".
                formattedDescription =
                        "earned and contributed <font >" + item.getPointCr() + "</font> Garlara" +
                        " while <font >" + item.getDescription() + "</font> from Garlara ";

            } else if (item.getSource().equalsIgnoreCase("tbl_business_user_action")) {
                formattedDescription =
                        "earned <font >" + item.getPointCr() + "</font> Garlara" +
                        " for <font >" + item.getDescription() + "</font>";
            } else {
                formattedDescription = item.getDescription();
            }

            // Turns a null description from an unmatched source into an empty string before it
            // reaches Html.fromHtml.
            if (TextUtils.isEmpty(formattedDescription)){
                formattedDescription = "";
            }

            viewHolder.titleText.setText(item.getUserFullName());
            viewHolder.subtitleText.setText(item.getCo2Message());
            // The text is set as SPANNABLE so the spans that fromHtml produces can be changed
            // later without copying.
            viewHolder.bodyText.setText(Html.fromHtml(formattedDescription), TextView.BufferType.SPANNABLE);
            viewHolder.timeText.setText(DateUtils.timeAgo(item.getCreatedOn()));

            AppUtils.loadImageRoundedBorder(item.getUserPhoto(), viewHolder.thumbnail);

            // Only null hides the CO2 line; an empty message still shows an empty but visible text
            // view.
            if (item.getCo2Message() == null) {
                viewHolder.subtitleText.setVisibility(View.GONE);
            } else {
                viewHolder.subtitleText.setVisibility(View.VISIBLE);
            }
            // The attachment is hidden for both null and empty photo paths, and the image is
            // loaded only when the view is shown.
            if (item.getTreePhoto() == null || item.getTreePhoto().isEmpty()) {
                viewHolder.attachmentImage.setVisibility(View.GONE);
            } else {
                viewHolder.attachmentImage.setVisibility(View.VISIBLE);
                AppUtils.loadImage(item.getTreePhoto(), viewHolder.attachmentImage);
            }

            // The listener stays attached even when the attachment is GONE, but a hidden view
            // cannot be tapped.
            viewHolder.attachmentImage.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 1);
                }
            });

            viewHolder.thumbnail.setOnClickListener(v -> {
                if(listener!=null) {
                    listener.onValuesChanged(holder.getAbsoluteAdapterPosition(), 2);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type other than 0 gets the plain feed layout, matching the 0-or-1 choice in
        // getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_community_detail_card, parent, false);
            return new DetailViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_row_feed, parent, false);
            return new ActivityViewHolder(view);
        }
    }

    /**
     * Caches the views of one feed row so binding avoids repeated findViewById calls; subtitleText
     * is the CO2 message line.
     */
    static class ActivityViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail, attachmentImage;
        TextView titleText, bodyText, timeText, subtitleText;

        ActivityViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            attachmentImage = view.findViewById(R.id.attachment_image);
            titleText = view.findViewById(R.id.name_text);
            bodyText = view.findViewById(R.id.body_text);
            timeText = view.findViewById(R.id.time_text);
            subtitleText = view.findViewById(R.id.message_text);
        }
    }

    /**
     * Holds every view of the community card. container and header are looked up but never bound
     * in onBindViewHolder.
     */
    static class DetailViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        ImageView avatar, coverImage, badgeLeft, badgeRight;
        LinearLayout header, joinButton, actionBar, primaryButton, secondaryButton, tertiaryButton, editButton, driveButton;
        TextView countText, weightText, titleText, statusText, percentText, nameText, subtitleText, descriptionText, memberCountText, driveCountText;
        ProgressBar progressBar;

        DetailViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            avatar = itemView.findViewById(R.id.avatar);
            header = itemView.findViewById(R.id.header);
            coverImage = itemView.findViewById(R.id.cover_image);
            badgeLeft = itemView.findViewById(R.id.badge_left);
            badgeRight = itemView.findViewById(R.id.badge_right);
            nameText = itemView.findViewById(R.id.community_name_text);
            subtitleText = itemView.findViewById(R.id.subtitle_text);
            descriptionText = itemView.findViewById(R.id.description_text);
            joinButton = itemView.findViewById(R.id.join_button);
            actionBar = itemView.findViewById(R.id.action_bar);
            primaryButton = itemView.findViewById(R.id.primary_button);
            secondaryButton = itemView.findViewById(R.id.secondary_button);
            tertiaryButton = itemView.findViewById(R.id.tertiary_button);
            countText = itemView.findViewById(R.id.count_text);
            weightText = itemView.findViewById(R.id.weight_text);
            titleText = itemView.findViewById(R.id.title_text);
            editButton = itemView.findViewById(R.id.edit_button);
            progressBar = itemView.findViewById(R.id.progress_bar);
            statusText = itemView.findViewById(R.id.status_text);
            percentText = itemView.findViewById(R.id.percent_text);
            memberCountText = itemView.findViewById(R.id.member_count_text);
            driveButton = itemView.findViewById(R.id.drive_button);
            driveCountText = itemView.findViewById(R.id.drive_count_text);
        }
    }
}
