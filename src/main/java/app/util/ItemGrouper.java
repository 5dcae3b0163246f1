/*
 * Holds one list of StoryItem objects and derives per-category views of it. groupItems builds one
 * ItemGroup per category id with a completion flag, filterByGroup returns a category's items, and
 * markItemsRead sets seen flags on the held items. The list is kept by reference, so marks made
 * here are visible to its owner and to later groupItems calls.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import com.garlara.app.logging.AppLogger;
import app.net.model.ItemGroup;
import app.net.model.SessionInfo;
import app.net.model.Toggle;

import app.model.StoryItem;

public class ItemGrouper {

    List<StoryItem> items = new ArrayList<>();


    /**
     * A null list is replaced by an empty one, so the methods below run without null checks on
     * items.
     */
    public ItemGrouper(List<StoryItem> items) {
        if(items==null){
            items = new ArrayList<>();
        }
        this.items = items;
    }

    /**
     * The first pass counts items per category and keeps the name and image path of the first item
     * seen for each id. The second pass collects a seen toggle for every item of that id, and a
     * group is complete only when every toggle is seen, e.g. one seen and one unseen item give
     * count 2 and incomplete. Group order follows the HashMap key set, not the item order.
     */
    public List<ItemGroup> groupItems() {

        HashMap<String, SessionInfo> sessionsGroup = new HashMap<>();

        for (StoryItem item : items) {
            SessionInfo sessionInfo;
            if (sessionsGroup.containsKey(item.getCategoryId())) {
                SessionInfo lastSession = sessionsGroup.get(item.getCategoryId());
                lastSession.setCount(lastSession.getCount() + 1);
                sessionInfo = lastSession;

            } else {
                sessionInfo = new SessionInfo(item.getCategoryFilePath(), 1, item.getCategoryName(), item.getCategoryId());
            }
            sessionsGroup.put(item.getCategoryId(), sessionInfo);

        }


        List<ItemGroup> sessions = new ArrayList<>();

        Set<String> keys = sessionsGroup.keySet();

        for (String key : keys) {
            List<Toggle> uiGroups = new ArrayList<>();
            SessionInfo sessionInfo = sessionsGroup.get(key);
            for (StoryItem item : items) {
                if (item.getCategoryId().equals(key)) {
                    Toggle toggle = new Toggle(item.isSeenStatus());
                    uiGroups.add(toggle);
                }
            }
            boolean isComplete = true;
            for (Toggle uiGroup : uiGroups) {
                if (!uiGroup.isSeen()) {
                    isComplete = false;
                    break;
                }
            }


            AppLogger.debug(sessionInfo.getId(),"Count : "+uiGroups.size());

            ItemGroup session = new ItemGroup(sessionInfo.getId(), sessionInfo.getName(), isComplete, uiGroups);
            session.setImagePath(sessionInfo.getImagePath());
            sessions.add(session);
        }


        return sessions;
    }


    /**
     * Returns a new list holding the matching items in their original order.
     */
    public List<StoryItem> filterByGroup(String storyId) {
        List<StoryItem> filteredItems = new ArrayList<>();

        for (StoryItem item : items) {
            if (item.getCategoryId().equals(storyId)) {
                filteredItems.add(item);
            }
        }
        return filteredItems;
    }

    /**
     * Sets seen to true on every held item whose id matches any of the given ids; unknown ids are
     * ignored and nothing is ever unset.
     */
    public void markItemsRead(List<String> storyItemsIds){

        for (String storyId : storyItemsIds) {
            for (StoryItem itemToMark : items) {
                if(itemToMark.getStoryItemId().equals(storyId)){
                    itemToMark.setSeenStatus(true);
                }
            }
        }

    }
}
