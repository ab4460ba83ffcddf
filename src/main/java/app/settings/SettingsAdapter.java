/*
 * Shows the settings rows in a RecyclerView with one layout for headers and another for actions,
 * chosen by each item's ItemType. getItemViewType hands out the type's ordinal. onCreateViewHolder
 * maps that ordinal back to a layout and holder, and onBindViewHolder fills the holder from the
 * item at the same position. Every created row view gets the single SettingsClickListener built in
 * the constructor.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oe.cx.R;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public final class SettingsAdapter extends RecyclerView.Adapter {

   /**
    * Kept as passed in, without copying; counts and binding read it directly.
    */
   public final List<SettingsItems.SettingItem> items;

   public final View.OnClickListener clickListener;

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // The ordinal serves as the view type, so Header gives 0 and Action gives 1, matching the
      // cases in onCreateViewHolder.
      return this.items.get(position).type.ordinal();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      BaseViewHolder holder = (BaseViewHolder) viewHolder;
      e.j.b.e_2.e(holder, "holder");
      SettingsItems.SettingItem item = this.items.get(position);
      SettingsItems.ItemType type = item.type;
      TextView title;
      if (type == SettingsItems.ItemType.Header) {
         title = ((HeaderViewHolder) holder).title;
      } else {
         if (type != SettingsItems.ItemType.Action) {
            return;
         }

         ActionViewHolder actionHolder = (ActionViewHolder) holder;
         ImageView icon = actionHolder.icon;
         // Action rows need a non-null iconRes. SettingsItems.addItem, which builds the Action
         // items, always passes one.
         Integer iconRes = this.items.get(position).iconRes;
         e.j.b.e_2.c(iconRes);
         icon.setImageResource(iconRes);
         title = actionHolder.title;
      }

      // Both branches end here, so the title text is set from the item's content in the same way
      // for headers and actions.
      title.setText(item.content);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      e.j.b.e_2.e(parent, "parent");
      BaseViewHolder holder;
      View view;
      // values()[viewType].ordinal() yields viewType itself, so case 0 is Header and case 1 is
      // Action. A viewType outside the enum throws ArrayIndexOutOfBoundsException before the
      // switch is reached.
      switch (SettingsItems.ItemType.values()[viewType].ordinal()) {
      case 0:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_settings_header, parent, false);
         view.setOnClickListener(this.clickListener);
         e.j.b.e_2.d(view, "view");
         holder = new HeaderViewHolder(view);
         break;
      case 1:
         view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_settings_action, parent, false);
         view.setOnClickListener(this.clickListener);
         e.j.b.e_2.d(view, "view");
         holder = new ActionViewHolder(view);
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return holder;
   }

   public SettingsAdapter(List<SettingsItems.SettingItem> values) {
      super();
      e.j.b.e_2.e(values, "values");
      this.items = values;
      // The listener receives the adapter itself and is created once, so every row shares it.
      this.clickListener = new SettingsClickListener(this);
   }

   /**
    * Holder for Action rows. It looks up the icon and title views once at creation, so binding
    * does not search the layout again.
    */
   public final class ActionViewHolder
   extends BaseViewHolder {
      public final ImageView icon;
      public final TextView title;

      public ActionViewHolder(View view) {
         super(view);
         e.j.b.e_2.e(SettingsAdapter.this, "this$0");
         e.j.b.e_2.e(view, "view");
         View imageView = view.findViewById(R.id.imageView);
         e.j.b.e_2.d(imageView, "view.findViewById(R.id.imageView)");
         this.icon = (ImageView) imageView;
         View content = view.findViewById(R.id.content);
         e.j.b.e_2.d(content, "view.findViewById(R.id.content)");
         this.title = (TextView) content;
      }
   }

   public final class HeaderViewHolder
   extends BaseViewHolder {
      public final TextView title;

      public HeaderViewHolder(View view) {
         super(view);
         e.j.b.e_2.e(SettingsAdapter.this, "this$0");
         e.j.b.e_2.e(view, "view");
         View content = view.findViewById(R.id.content);
         e.j.b.e_2.d(content, "view.findViewById(R.id.content)");
         this.title = (TextView) content;
      }
   }

   /**
    * Common base type, so onBindViewHolder can cast any holder from this adapter before it checks
    * the item type.
    */
   public class BaseViewHolder
   extends RecyclerView.ViewHolder {
      public BaseViewHolder(View view) {
         super(view);
         e.j.b.e_2.e(SettingsAdapter.this, "this$0");
         e.j.b.e_2.e(view, "view");
      }
   }
}
