package customView;

import com.syteza.oms.pos.client.model.mShare;

import org.json.JSONObject;

/**
 * 商品网页分享数据解析
 */
public class WebJson {

	/**
	 * Turns the goods/getbyid data into the share sent to WebShare: the goods name is the title,
	 * the name and price are the text, the goods picture is the image and the goods page is the
	 * link. Like JsonAnalyzing, the share is built up front and returned even when a key is
	 * missing, so the caller never gets null, only a partly filled share.
	 */
	public static mShare mShareList(JSONObject object) {
		mShare share = new mShare();
		try {
			// getString throws when a key is missing, which ends the try. For example, if
			// GoodsPrice is missing, the title is set but the text, image and link stay null.
			share.setTitle(object.getString("GoodsName"));
			share.setContent(object.getString("GoodsName") + "\n售价:￥ "
					+ object.getString("GoodsPrice"));
			share.setImage(object.getString("GoodsPicture"));
			share.setUrl(object.getString("GoodsUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return share;
	}
}
