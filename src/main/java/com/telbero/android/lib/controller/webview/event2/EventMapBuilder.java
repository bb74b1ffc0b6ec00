/*
 * Builds the map that describes one event for the native side: name, serial, an optional type and
 * the input stored under "input". Map and List inputs are copied one level deep; any other input,
 * including null, is stored as given.
 */
package com.telbero.android.lib.controller.webview.event2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class EventMapBuilder
{
  /**
   * The "type" key is absent, not null, when no type is passed. Only the outer collection is
   * copied, so nested maps or lists inside the input stay shared with the caller. A Map input
   * keeps null keys, because HashMap accepts them.
   */
  static Map<String, Object> buildEventMap(String paramString1, String paramString2, Object paramObject, String paramString3)
  {
    Map<String, Object> localHashMap = new HashMap<>();
    localHashMap.put("name", paramString1);
    localHashMap.put("serial", paramString2);
    if (paramString3 != null) {
      localHashMap.put("type", paramString3);
    }
    // Maps and lists are copied so the event holds its own input
    if ((paramObject instanceof Map))
    {
      HashMap localHashMap1 = new HashMap();
      Iterator localIterator1 = ((Map)paramObject).entrySet().iterator();
      while (localIterator1.hasNext())
      {
        Map.Entry localEntry = (Map.Entry)localIterator1.next();
        Object localObject1 = localEntry.getKey();
        Object localObject2 = localEntry.getValue();
        localHashMap1.put(localObject1, localObject2);
      }
      localHashMap.put("input", localHashMap1);
    }
    else if ((paramObject instanceof List))
    {
      ArrayList localArrayList = new ArrayList();
      Iterator localIterator2 = ((List)paramObject).iterator();
      while (localIterator2.hasNext())
      {
        Object localObject3 = localIterator2.next();
        localArrayList.add(localObject3);
      }
      localHashMap.put("input", localArrayList);
    }
    else
    {
      localHashMap.put("input", paramObject);
    }
    return localHashMap;
  }
}
