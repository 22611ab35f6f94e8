/*
 * Sends one request through HttpHelper.getJson to a fixed URL, with the activity's campaign id as
 * the second argument. VideoAds.counter is sampled once per run. When it is 0, a null or empty
 * campaign id ends the run without a request. Exceptions are caught and dropped.
 */
package vn.quarerio.ads;

import vn.quarerio.ads.net.HttpHelper;

class ActivityReportTask implements Runnable {

  ActivityReportTask(AdsActivity activity) {
     this.activity = activity;
 }

  // XOR-decodes an encoded literal with a 5-value repeating key
  private static String decode(String encoded) {
     char[] chars = encoded.toCharArray();
     for (int i = 0; i < chars.length; i++) {
         int key;
         // The key depends only on the character's index modulo 5; for example, index 9 gives 9 %
         // 5 = 4 and takes the default key.
         switch (i % 5) {
             case 0:
                 key = 101;
                 break;
             case 1:
                 key = 119;
                 break;
             case 2:
                 key = 84;
                 break;
             case 3:
                 key = 24;
                 break;
             default:
                 key = 125;
                 break;
         }
         chars[i] = (char) (chars[i] ^ key);
     }
     return new String(chars).intern();
 }

  @Override
 public void run() {
     // A single read keeps the branch stable while other threads update the shared counter.
     int flag = VideoAds.counter;
     try {
         String campaignId = AdsActivity.getCampaignId(activity);
         if (flag == 0) {
             if (campaignId == null) {
                 return;
             }
             if ("".equals(AdsActivity.getCampaignId(activity))) {
                 return;
             }
      // The response is ignored; the task only triggers the request.
      HttpHelper.getJson(defaultUrl, AdsActivity.getCampaignId(activity),null);
         } else {
      HttpHelper.getJson(defaultUrl, AdsActivity.getCampaignId(activity),null);
         }
   }
   catch (Exception ex) {}
 }

  private final AdsActivity activity;
  /**
   * Decoded once at class initialisation and shared by all instances.
   */
  private static final String defaultUrl=decode("");
}
