/*
 * Maps inflated layout views to their data binding classes for the Android data binding library. A
 * static table turns each layout resource id into a local index from 1 to 44. getDataBinder
 * switches on that index, checks the root view's tag against the exact "layout/<name>_0" string,
 * and constructs the matching binding from the component and view. getLayoutId works the other
 * way: it recovers a resource id from such a tag by reflection on R.layout and accepts it only if
 * the table knows that id. The static table is the only shared state; it is filled once in the
 * static initializer, before any method of the class can run.
 */
package cam.light.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AnimMessageBinding;
import app.databinding.AudioPlayerBinding;
import app.databinding.BlockLayoutBinding;
import app.databinding.CamMicBinding;
import app.databinding.CancelItemBinding;
import app.databinding.ChatBoxBinding;
import app.databinding.ChatMessageBinding;
import app.databinding.ChatMsgWelcomeMsgBinding;
import app.databinding.ChatScreenBindingImpl;
import app.databinding.ConsentBinding;
import app.databinding.CountryItemBinding;
import app.databinding.DeleteAccountDialogBindingImpl;
import app.databinding.EmojiImageBinding;
import app.databinding.GalleryCameraBinding;
import app.databinding.GenderButtonsBinding;
import app.databinding.GenderSelectBinding;
import app.databinding.ImageBindingImpl;
import app.databinding.ImageOnlyBinding;
import app.databinding.LinearRootBindingImpl;
import app.databinding.LottieAnimBindingImpl;
import app.databinding.LottieTextBinding;
import app.databinding.MainActivityBinding;
import app.databinding.MeetScreenBindingImpl;
import app.databinding.OkCancelBinding;
import app.databinding.UpdateDialogBinding;
import app.databinding.PagerBindingImpl;
import app.databinding.PhotoViewerBindingImpl;
import app.databinding.PlanPriceBinding;
import app.databinding.ProfileItemBinding;
import app.databinding.ProfileMessageBinding;
import app.databinding.ProfileSettingsBindingImpl;
import app.databinding.RecyclerScreenBinding;
import app.databinding.ReportBinding;
import app.databinding.SendDialogBinding;
import app.databinding.SendStatusBinding;
import app.databinding.SocialLinksBindingImpl;
import app.databinding.SocialProfileBinding;
import app.databinding.TextScreenBinding;
import app.databinding.TutorialBinding;
import app.databinding.VideoChatBinding;
import app.databinding.VideoChatFragmentBinding;
import app.databinding.VipPlansBinding;
import app.databinding.WebViewBindingImpl;
import app.databinding.LoginSplashScreenBinding;

/**
 * A layout is bound only if it has both a put in layoutIdMap and a case in getDataBinder with the
 * same index. A put without a matching case falls out of the switch and returns null, and a case
 * whose index is never put cannot be reached.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the local indices used in getDataBinder
  public static final SparseIntArray layoutIdMap = new SparseIntArray(44);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means "not
    // mapped" and the callers test for > 0. Each index must be unique and equal its case number in
    // getDataBinder: R.layout.activity_main gives 2, case 2 builds MainActivityBinding. The
    // initial capacity of 44 equals the number of entries put here.
    layoutIdMap.put(R.layout.activity_login, 1);
    layoutIdMap.put(R.layout.activity_main, 2);
    layoutIdMap.put(R.layout.activity_select_gender, 3);
    layoutIdMap.put(R.layout.activity_splash, 4);
    layoutIdMap.put(R.layout.activity_web_view, 5);
    layoutIdMap.put(R.layout.anonymous_chat_fragment, 6);
    layoutIdMap.put(R.layout.banned_fragment, 7);
    layoutIdMap.put(R.layout.chat_msg_audio, 8);
    layoutIdMap.put(R.layout.chat_msg_fragment, 9);
    layoutIdMap.put(R.layout.chat_msg_img, 10);
    layoutIdMap.put(R.layout.chat_msg_sticker, 11);
    layoutIdMap.put(R.layout.chat_msg_text, 12);
    layoutIdMap.put(R.layout.chat_msg_welcome_msg, 13);
    layoutIdMap.put(R.layout.confirm_aggrement_dialog, 14);
    layoutIdMap.put(R.layout.confirm_endcall_dialog, 15);
    layoutIdMap.put(R.layout.country_select_item, 16);
    layoutIdMap.put(R.layout.delete_account_dialog, 17);
    layoutIdMap.put(R.layout.display_image_dialog, 18);
    layoutIdMap.put(R.layout.emoji_video_chat_item, 19);
    layoutIdMap.put(R.layout.loading_dialog, 20);
    layoutIdMap.put(R.layout.permission_require_layout, 21);
    layoutIdMap.put(R.layout.pick_media_dialog, 22);
    layoutIdMap.put(R.layout.record_audio_dialog, 23);
    layoutIdMap.put(R.layout.remote_video_view, 24);
    layoutIdMap.put(R.layout.report_chat_dialog, 25);
    layoutIdMap.put(R.layout.report_video_dialog, 26);
    layoutIdMap.put(R.layout.select_country_dialog, 27);
    layoutIdMap.put(R.layout.select_gender_dialog, 28);
    layoutIdMap.put(R.layout.sending_image_dialog, 29);
    layoutIdMap.put(R.layout.setting_fragment, 30);
    layoutIdMap.put(R.layout.social_media_dialog, 31);
    layoutIdMap.put(R.layout.stop_chat_msg_frag, 32);
    layoutIdMap.put(R.layout.stop_remote_video_frag, 33);
    layoutIdMap.put(R.layout.update_dialog, 34);
    layoutIdMap.put(R.layout.upgrade_images_item, 35);
    layoutIdMap.put(R.layout.upgrade_item, 36);
    layoutIdMap.put(R.layout.upgrade_vip_dialog, 37);
    layoutIdMap.put(R.layout.video_chat_emoji_msg_item, 38);
    layoutIdMap.put(R.layout.video_chat_fragment, 39);
    layoutIdMap.put(R.layout.video_chat_social_msg_item, 40);
    layoutIdMap.put(R.layout.video_chat_system_msg_item, 41);
    layoutIdMap.put(R.layout.video_chat_text_msg_item, 42);
    layoutIdMap.put(R.layout.video_msg_fragment, 43);
    layoutIdMap.put(R.layout.vip_upgrade_success_dialog, 44);
  }

  /**
   * Other mappers listed here are asked for layouts this one does not know. The base adapters
   * module (which maps no layout) is not on the class path, so there are none.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Nothing is added, so the list starts with capacity 0 and is returned empty. Callers then
    // have no other mapper to try for layouts this one does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(0);
    return result;
  }

  /**
   * Turns a root tag "layout/<name>_0" back into the id of a layout this mapper knows, or 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // "layout/" is 7 characters long, so the layout name starts at index 7. It needs an underscore
    // at or after that index to end it. A tag with no underscore has lastIndexOf of -1, which is
    // below 7, so it returns 0 here without any reflection.
    if (tag == null || !tag.startsWith("layout/") || tag.lastIndexOf('_') < 7) {
      return 0;
    }
    try {
      // Trace for "layout/chat_msg_text_0": the last underscore is the one before "0", so
      // substring(7, it) yields "chat_msg_text" with its inner underscores kept. getField reads
      // R.layout.chat_msg_text, and getInt(null) works because that field is static. The text
      // after the last underscore is not compared.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.lastIndexOf('_'))).getInt(null);
      // A name that exists in R.layout but has no put in the static block gives layoutIdMap.get of
      // 0. This method then returns 0, so it reports only ids that getDataBinder can bind.
      return layoutIdMap.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException, for a name that is not an R.layout field, and IllegalAccessException
      // both extend ReflectiveOperationException. Either one is answered with 0, the same result
      // as a malformed tag.
      return 0;
    }
  }

  /**
   * The layouts bind no variables, so the only id is 0, which stands for all of them.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Any nonzero id yields null, because no other variable id exists to name.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Builds the binding for a layout with a single root view. An unmapped layoutId returns null
   * before the view is touched. For a mapped id, a null tag throws RuntimeException, and a tag
   * other than that layout's "layout/<name>_0" throws IllegalArgumentException with the received
   * tag in the message. Each successful call constructs a new binding instance.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means layoutId is not in the table. That skips everything below and reaches
    // the final return null.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be mapped, so views of unmapped layouts need
      // no tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case number equals the local index put for its layout in the static block. The case
      // chooses both the tag string it expects and the binding class it constructs.
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the string literal, so a tag that is not a String, such as an
          // Integer, simply fails the comparison and reaches the IllegalArgumentException. It
          // causes no ClassCastException.
          if("layout/activity_login_0".equals(tag)) {
            return new LoginSplashScreenBinding(component, view);
          }
          // Concatenation calls the tag's toString, so the message shows whatever object was
          // stored as the tag.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/activity_select_gender_0".equals(tag)) {
            return new GenderButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_gender is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/activity_splash_0".equals(tag)) {
            // The pairing of activity_splash with LinearRootBindingImpl comes only from this case.
            // Changing which class a layout gets means editing the case body, not the static
            // table.
            return new LinearRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/anonymous_chat_fragment_0".equals(tag)) {
            return new PagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anonymous_chat_fragment is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/banned_fragment_0".equals(tag)) {
            return new BlockLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banned_fragment is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/chat_msg_audio_0".equals(tag)) {
            return new AudioPlayerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_audio is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/chat_msg_fragment_0".equals(tag)) {
            return new ChatBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_fragment is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/chat_msg_img_0".equals(tag)) {
            return new ProfileMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_img is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/chat_msg_sticker_0".equals(tag)) {
            return new AnimMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_sticker is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/chat_msg_text_0".equals(tag)) {
            return new ChatMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_text is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/chat_msg_welcome_msg_0".equals(tag)) {
            return new ChatMsgWelcomeMsgBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_welcome_msg is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/confirm_aggrement_dialog_0".equals(tag)) {
            return new ConsentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_aggrement_dialog is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/confirm_endcall_dialog_0".equals(tag)) {
            return new OkCancelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_endcall_dialog is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/country_select_item_0".equals(tag)) {
            return new CountryItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for country_select_item is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/delete_account_dialog_0".equals(tag)) {
            // Case 17 follows the same pattern: only the exact string
            // "layout/delete_account_dialog_0" passes. A tag for a different layout on this view
            // is rejected even if that other layout is also in the table.
            return new DeleteAccountDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_account_dialog is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/display_image_dialog_0".equals(tag)) {
            return new PhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for display_image_dialog is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/emoji_video_chat_item_0".equals(tag)) {
            return new ImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for emoji_video_chat_item is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/loading_dialog_0".equals(tag)) {
            return new LottieTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for loading_dialog is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/permission_require_layout_0".equals(tag)) {
            return new CamMicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_require_layout is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/pick_media_dialog_0".equals(tag)) {
            return new GalleryCameraBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_media_dialog is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/record_audio_dialog_0".equals(tag)) {
            return new SendDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for record_audio_dialog is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/remote_video_view_0".equals(tag)) {
            return new VideoChatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_video_view is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/report_chat_dialog_0".equals(tag)) {
            return new ReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for report_chat_dialog is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/report_video_dialog_0".equals(tag)) {
            return new SendStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for report_video_dialog is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/select_country_dialog_0".equals(tag)) {
            return new RecyclerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for select_country_dialog is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/select_gender_dialog_0".equals(tag)) {
            return new GenderSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for select_gender_dialog is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/sending_image_dialog_0".equals(tag)) {
            return new CancelItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sending_image_dialog is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/setting_fragment_0".equals(tag)) {
            return new ProfileSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/social_media_dialog_0".equals(tag)) {
            return new SocialLinksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for social_media_dialog is invalid. Received: " + tag);
        }
        case  32: {
          if("layout/stop_chat_msg_frag_0".equals(tag)) {
            return new MeetScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stop_chat_msg_frag is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/stop_remote_video_frag_0".equals(tag)) {
            return new TutorialBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stop_remote_video_frag is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/update_dialog_0".equals(tag)) {
            return new UpdateDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
        }
        case  35: {
          if("layout/upgrade_images_item_0".equals(tag)) {
            return new ImageOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_images_item is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/upgrade_item_0".equals(tag)) {
            return new PlanPriceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_item is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/upgrade_vip_dialog_0".equals(tag)) {
            return new VipPlansBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for upgrade_vip_dialog is invalid. Received: " + tag);
        }
        case  38: {
          if("layout/video_chat_emoji_msg_item_0".equals(tag)) {
            return new EmojiImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_emoji_msg_item is invalid. Received: " + tag);
        }
        case  39: {
          if("layout/video_chat_fragment_0".equals(tag)) {
            return new VideoChatFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_fragment is invalid. Received: " + tag);
        }
        case  40: {
          if("layout/video_chat_social_msg_item_0".equals(tag)) {
            return new SocialProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_social_msg_item is invalid. Received: " + tag);
        }
        case  41: {
          if("layout/video_chat_system_msg_item_0".equals(tag)) {
            return new TextScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_system_msg_item is invalid. Received: " + tag);
        }
        case  42: {
          if("layout/video_chat_text_msg_item_0".equals(tag)) {
            return new ProfileItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_chat_text_msg_item is invalid. Received: " + tag);
        }
        case  43: {
          if("layout/video_msg_fragment_0".equals(tag)) {
            return new ChatScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_msg_fragment is invalid. Received: " + tag);
        }
        case  44: {
          if("layout/vip_upgrade_success_dialog_0".equals(tag)) {
            // Index 44 is the highest put in the static block. A new layout would take index 45
            // both there and as a new case here.
            return new LottieAnimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_upgrade_success_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is unmapped, and also when a mapped index has no matching case in the
    // switch.
    return null;
  }

  /**
   * Multi-root variant. It returns null for an empty array, checks only the tag of views[0] for a
   * mapped id, and constructs no binding on any path. A null tag on the first view still throws
   * RuntimeException, and views after index 0 are never inspected.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes before views[0] is read, so an empty array returns null rather than
    // throwing ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 means the layout is unmapped, and the tag check
    // below is skipped.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unmapped ids, and for mapped ids whose first view has a non-null tag of any
    // value. The tag's content is not compared here.
    return null;
  }
}
