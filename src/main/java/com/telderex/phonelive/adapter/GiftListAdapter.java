/*
 * Presents gifts in a RecyclerView. Each item shows an icon, a name, a price followed by the
 * configured coin name, badges for the gift's type, luck tag and linked actions, and a selected or
 * unselected style. All binding goes through the payload overload of onBindViewHolder: with no
 * payload, Vh.bind fills the whole item, while the strings "checked" and "unchecked" only switch
 * the selection style. Clicks go to an OnGiftClickListener supplied later through
 * setOnItemClickListener; until then clicks are ignored.
 */
package com.telderex.phonelive.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.LiveInfoBean;
import com.telderex.phonelive.utils.UserSession;
import com.telderex.phonelive.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<ConfigBean.GiftIteam> gifts;

    /**
     * A gift whose id equals the gid of any action here shows its action icon; a null or empty
     * list hides that icon for every gift.
     */
    private ArrayList<LiveInfoBean.Action> actions;

    private OnGiftClickListener listener;

    /**
     * Suffix shown after each price; it stays empty when the session has no config or the config
     * has no coin name.
     */
    private String coinName = "";

    private LayoutInflater inflater;

    private Drawable selectedDrawable;

    public GiftListAdapter(Context context, List<ConfigBean.GiftIteam> gifts, ArrayList<LiveInfoBean.Action>
            actions) {
        this.context = context;
        this.gifts = gifts;
        this.actions = actions;

        inflater = LayoutInflater.from(this.context);

        ConfigBean config = UserSession.getInstance().getConfig();
        if (config != null) {
            coinName = config.getCoin_name() == null ? "" : config.getCoin_name();
        }

        // Loaded once, and this same Drawable object is set as the background of every selected
        // item.
        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_item_gift_selected);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(inflater.inflate(R.layout.item_list_gird_gift, parent, false));
    }


    public void setOnItemClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        String payload = null;
        // Only the first payload is used, and it must be a String or the cast throws; an empty
        // payload list, which RecyclerView passes for changes notified without a payload, leads to
        // a full bind.
        if (payloads.size() > 0) {
            payload = (String) payloads.get(0);
        }
        Vh viewHolder = (Vh) holder;
        viewHolder.bind(gifts.get(position), position, payload);
    }

    // binding is done in the payload overload above
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }


    class Vh extends RecyclerView.ViewHolder {
        @BindView(R.id.wrap)
        View wrap;
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.action)
        ImageView action;
        @BindView(R.id.lian)
        ImageView lian;
        @BindView(R.id.luck)
        ImageView luck;

        public Vh(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(final ConfigBean.GiftIteam gift, final int position, String payload) {
            if (payload == null) {
                if (gift != null) {
                    GlideUtils.loadCachedContext(context, gift.getIco() == null ? "" : gift.getIco(),
                            icon, R.drawable.icon_banner_default);
                    name.setText(gift.getName() == null ? "" : gift.getName());
                    // Plain concatenation with no separator: coin 10 and coin name "coins" give
                    // "10coins".
                    price.setText(gift.getCoin() + coinName);
                    // Only type 1 shows the lian badge; any other value hides it.
                    if (gift.getType() == 1) {
                        if (lian.getVisibility() != View.VISIBLE) {
                            lian.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (lian.getVisibility() != View.GONE) {
                            lian.setVisibility(View.GONE);
                        }
                    }
                    // A substring match, so any tag containing "luck" anywhere shows the badge; a
                    // null tag hides it.
                    if (gift.getTag() != null && gift.getTag().contains("luck")) {
                        if (luck.getVisibility() != View.VISIBLE) {
                            luck.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (luck.getVisibility() != View.GONE) {
                            luck.setVisibility(View.GONE);
                        }
                    }
                    //礼物动作
                    if (actions != null && actions.size() > 0) {
                        boolean isAction = false;
                        // Stops at the first action whose gid equals the gift id: with gift id 12
                        // and action gids 5 and 12, the second matches and the icon is shown; null
                        // entries or null ids never match.
                        for (LiveInfoBean.Action action : actions) {
                            if (action != null && action.getGid() != null && gift.getId() != null && gift
                                    .getId().equals(action.getGid
                                            ())) {
                                isAction = true;
                                break;
                            }
                        }
                        if (isAction) {
                            if (action.getVisibility() != View.VISIBLE) {
                                action.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (action.getVisibility() != View.GONE) {
                                action.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (action.getVisibility() != View.GONE) {
                            action.setVisibility(View.GONE);
                        }
                    }
                    // On a full bind the style follows the gift's checked flag; the payload branch
                    // below sets the style without reading that flag.
                    if (gift.isChecked()) {
                        setSelectedStyle(wrap);
                    } else {
                        setUnselectedStyle(wrap);
                    }
                }
            } else {
                // A payload string other than these two changes nothing except the click listener
                // set below.
                if ("checked".equals(payload)) {
                    setSelectedStyle(wrap);
                } else if ("unchecked".equals(payload)) {
                    setUnselectedStyle(wrap);
                }
            }

            // Reset on every bind, payload binds included, so a click reports the gift and
            // position from the latest bind; a null gift is passed through to the listener as is.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGiftClick(gift, position);
                    }
                }
            });
        }


        /**
         * Shows the check mark, gives name and price the same color and puts the shared selected
         * drawable behind the item; setUnselectedStyle reverses each of these three steps.
         */
        void setSelectedStyle(View wrap) {
            if (checkbox.getVisibility() != View.VISIBLE) {
                checkbox.setVisibility(View.VISIBLE);
            }
            name.setTextColor(0xffffd350);
            price.setTextColor(0xffffd350);
            wrap.setBackgroundDrawable(selectedDrawable);
        }

        void setUnselectedStyle(View wrap) {
            // INVISIBLE rather than GONE, so the check mark keeps its space in the layout while
            // hidden.
            if (checkbox.getVisibility() != View.INVISIBLE) {
                checkbox.setVisibility(View.INVISIBLE);
            }
            name.setTextColor(0xffffffff);
            price.setTextColor(0xffffffff);
            wrap.setBackgroundDrawable(null);
        }
    }

    public interface OnGiftClickListener {
        void onGiftClick(ConfigBean.GiftIteam giftBean, int position);
    }

}
