/*
 * Fetches the ad configuration from the server, decrypts it and fans it out: the raw JSON goes
 * into the shared AdConfig singleton and into ReadConfig, and applyConfig then parses it into this
 * object's public fields and copies them onto AdConfig through its setters. applyConfig can also
 * run on its own to apply whatever JSON the AdConfig already holds, and an empty string there
 * selects built-in defaults. applyConfig reads the JSON back from the bean instead of taking it as
 * an argument, so setConfigJson must run before it.
 */
package unnamed;

import com.google.gson.Gson;
import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

public class AdvertisingConfigPresenter {

  public String tag = "AdvertisingConfigPresenter";
  public String url = ApiUrls.adConfig;
  /**
   * 请求网络
   */
  public HttpClient3 requester = new HttpClient3();

  /**广告配置信息*/
  public int noAdPage,newPersonNoAdPage,firstActiveTimesWithin,activeVideoNoAdPage;
  /**逗号分隔的类型列表*/
  public String videoNoAdType,activeVideoNoAdType;
  /**是不是新用户了*/
  public int isNew;
  /**新书免广告配置信息*/
  public int newBookMinPage,newBookMaxPage,newBookPercentage,seenBookPage;
  /**新书的视频类型和看过的视频类型*/
  public String newBookNoAdType,seenBookNoAdType;

  public AdConfig config;

  public AdvertisingConfigPresenter() {
    new Gson();
    // Every presenter instance writes into the same AdConfig singleton, so the last parse wins.
    config =AdConfig.getInstance();
  }

  /**
   * 请求广告配置
   */
  public void requestConfig(Map<String, Object> parameters) {
    requester
        .request(url, parameters, new HttpCallback() {
          @Override
          public ReadBean onResponse(Response response) throws IOException {
            try {
              // The body string is decrypted before anything is stored; if reading or decrypting
              // throws, nothing is stored and the exception is only printed.
              String configJson = ResponseDecryptor.decrypt(response.body().string());
              String message = "onResponse: " + configJson;

              config.setConfigJson(configJson);
              // The reader reads its ad values (free pages after a reward video, ad spans) from ReadConfig.
              ReadConfig.getInstance().setAdConfig(configJson);
              applyConfig(config);

            } catch (Exception e) {
              e.printStackTrace();
            }
            return null;
          }

          @Override
          public void onFailure(Request request, IOException e) {

          }
        });
  }

  /**
   * 解析广告配置
   * @param configBean 配置对象
   */
  public final void applyConfig(AdConfig configBean) {

    //读取本地配置
    String configJson = configBean.getConfigJson();
    if (!"".equals(configJson)) {
      try {
        // The JSON must hold a top-level "data" object; if it is missing, getJSONObject throws and
        // the catch below leaves both the fields and the bean unchanged.
        JSONObject data = new JSONObject(configJson).getJSONObject("data");
        if (data != null) {
          // Every key read here must be present with the right type, because each get call throws
          // JSONException otherwise and aborts the parse: fields assigned before the failing key
          // keep their new values, while all the bean setters below are skipped.
          data.getInt("screen_span_page");
          data.getInt("video_span_page");
          noAdPage = data.getInt("no_ad_page");
          newPersonNoAdPage = data.getInt("new_person_read_no_ad_page");
          firstActiveTimesWithin = data.getInt("first_active_times_within");
          data.getInt("start_app_appear_video");
          data.getInt("video_appear_day_num");
          videoNoAdType = data.getString("video_no_ad_type");
          activeVideoNoAdType = data.getString("active_video_no_ad_type");
          data.getInt("cutting_screen_day_number");
          data.getInt("cutting_screen_day_had_number");
          data.getInt("cutting_screen_had_no_ad_type");
          activeVideoNoAdPage=data.getInt("active_video_no_ad_page");
          newBookMinPage=data.getInt("new_book_min_page");
          newBookMaxPage=data.getInt("new_book_max_page");
          newBookPercentage=data.getInt("new_book_percentage");
          newBookNoAdType=data.getString("new_book_no_ad_type");
          seenBookPage=data.getInt("seen_book_page");
          seenBookNoAdType=data.getString("seen_book_no_ad_type");
          isNew=data.getInt("is_new");


          //更新广告配置信息
          configBean.setFirstActiveTimesWithin(firstActiveTimesWithin);
          configBean.setNewPersonNoAdPage(newPersonNoAdPage);
          configBean.setNoAdPage(noAdPage);
          configBean.setActiveVideoNoAdPage(activeVideoNoAdPage);
          configBean.setVideoNoAdType(videoNoAdType);
          configBean.setActiveVideoNoAdType(activeVideoNoAdType);

          //新书免广告配置
          configBean.setNewBookMinPage(newBookMinPage);
          configBean.setNewBookMaxPage(newBookMaxPage);
          configBean.setNewBookPercentage(newBookPercentage);
          configBean.setNewBookNoAdType(newBookNoAdType);

          //已看过的书免广告配置
          configBean.setSeenBookPage(seenBookPage);
          configBean.setSeenBookNoAdType(seenBookNoAdType);

          configBean.setIsNew(isNew);

        } else {
          //为空取默认值
          noAdPage = 50;
          newPersonNoAdPage = 100;
          firstActiveTimesWithin = 0;
          videoNoAdType = "1,3";
          activeVideoNoAdType = "1,2,3,4";


          //更新广告配置信息
          configBean.setFirstActiveTimesWithin(firstActiveTimesWithin);
          configBean.setNewPersonNoAdPage(newPersonNoAdPage);
          configBean.setNoAdPage(noAdPage);
          configBean.setActiveVideoNoAdPage(activeVideoNoAdPage);
          configBean.setVideoNoAdType(videoNoAdType);
          configBean.setActiveVideoNoAdType(activeVideoNoAdType);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }else {
      //为空取默认值
      noAdPage = 50;
      newPersonNoAdPage = 100;
      firstActiveTimesWithin = 0;
      videoNoAdType = "1,3";
      activeVideoNoAdType = "1,2,3,4";

      //更新广告配置信息
      configBean.setFirstActiveTimesWithin(firstActiveTimesWithin);
      configBean.setNewPersonNoAdPage(newPersonNoAdPage);
      configBean.setNoAdPage(noAdPage);
      configBean.setActiveVideoNoAdPage(activeVideoNoAdPage);
      configBean.setVideoNoAdType(videoNoAdType);
      configBean.setActiveVideoNoAdType(activeVideoNoAdType);
    }
  }

}
