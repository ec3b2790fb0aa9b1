/*
 * Static helpers that turn JSON response text into model objects and lists, reading each field by
 * a fixed key name with getString or getInt, so a missing key or a wrong type throws. Nested lists
 * held in a field are read as text and parsed again with new JSONArray. Failures are caught inside
 * each method. parseActivities and parseInfoDetail return null. parseProductDetail,
 * parseArticleDetail and parseNews return a partly filled object, and the list parsers return the
 * items built before the throw. No method keeps state between calls.
 */
package com.ixteza.product.loader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixteza.product.data.Logger;
import com.ixteza.product.model.ArticleItem;
import com.ixteza.product.model.Attribute;
import com.ixteza.product.model.CartItem;
import com.ixteza.product.model.Category;
import com.ixteza.product.model.Coupon;
import com.ixteza.product.model.Credential;
import com.ixteza.product.model.Image;
import com.ixteza.product.model.Option;
import com.ixteza.product.model.Order;
import com.ixteza.product.model.OrderLine;
import com.ixteza.product.model.Product;
import com.ixteza.product.model.ProductItem;
import com.ixteza.product.model.Review;
import com.ixteza.product.model.Section;
import com.ixteza.product.model.Sku;
import com.ixteza.product.model.Tag;
import com.ixteza.product.model.Tag2;

public class JsonParser {

	/**
	 * Builds one Option per array element from Activity, Img, Stock, Title and SubCategory; every
	 * key is required.
	 */
	public static List<Option> parseActivities(String str) {
		List<Option> options = new ArrayList<Option>();
		try {
			JSONArray array = new JSONArray(str);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject option = array.getJSONObject(i);
					Option c = new Option();

					c.activity = option.getString("Activity");
					c.imageUrl =option.getString("Img");
					c.stock = option.getString("Stock");
					c.title= option.getString("Title");
					c.subCategory=option.getString("SubCategory");

					options.add(c);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Dropping the partial list means one bad element makes the caller get null rather
			// than the items before it.
			options = null;
		}
		return options;
	}

	/**
	 * Maps each element's Id, LawPrice, LawPriceShopName, MPicUrl and Pn into an Attribute. A
	 * failure keeps the earlier items: with three elements where the second lacks Pn, one
	 * Attribute is returned.
	 */
	public static List<Attribute> parseLawPrices(String str) {
		List<Attribute> options = new ArrayList<Attribute>();
		try {
			JSONArray array = new JSONArray(str);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject option = array.getJSONObject(i);
					Attribute c = new Attribute();

					c.id = option.getString("Id");
					c.lawPrice = option.getString("LawPrice");
					c.shopName = option.getString("LawPriceShopName");
					c.imageUrl = option.getString("MPicUrl");
					c.pn=option.getString("Pn");

					options.add(c);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return options;
	}


	/**
	 * Fills a Product step by step in key order, so a throw leaves every field after that point
	 * unset while earlier ones stay. The object itself is always returned. images, params and
	 * shops each get a list, empty when their array is empty, once parsing reaches them.
	 */
	public static Product parseProductDetail(String str) {
		Product product = new Product();
		try {
			JSONObject json = new JSONObject(str);
			product.name= json.getString("ProductName");
			// This is read here but formatted only after TuData. A TuData failure therefore also
			// leaves showcase unset.
			String productparmeter = json.getString("ProductShowcase");
			product.price =json.getString("EbPrice");
			product.imageUrl = json.getString("ProductImage");
			product.shopName = json.getString("WebShopName");

			String tuUrl= json.getString("TuData");
			// priceHistory is created only when TuData is a non-empty array; otherwise it is never
			// assigned.
			if(tuUrl!=null && !tuUrl.equals("")){
					JSONArray jsonArray = new JSONArray(tuUrl);
					if(jsonArray!=null && jsonArray.length()>0){

						product.priceHistory = new ArrayList<Review>();
						SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
						for (int i = 0; i <jsonArray.length(); i++) {
							Review review= new Review();
							JSONObject option = jsonArray.getJSONObject(i);
							// Price must be an integer string and Date must fit the yyyy/MM/dd
							// pattern, or the parse stops here.
							review.price =Integer.parseInt(option.getString("Price"));
							review.date = format.parse(option.getString("Date"));
							product.priceHistory.add(review);
						}
					}
			}

			// Example: "をaをb" loses its first separator to become "aをb", then becomes "a  |  b".
			if(productparmeter !=null && !productparmeter.equals("")) {
				// drop the leading separator, show the others as pipes
				productparmeter=productparmeter.replaceFirst("を","").replace("を","  |  ");
				product.showcase=productparmeter;
			}


			// Once parsing reaches this point, comments is assigned even for an empty Comment array,
			// so it is empty rather than null.
			List<Tag> tags = new ArrayList<Tag>();
			String tagsurl= json.getString("Comment");
			JSONArray jsonArray2 = new JSONArray(tagsurl);
			if(jsonArray2!=null && jsonArray2.length()>0){
				for (int j = 0; j <jsonArray2.length(); j++) {
                    Tag tg =new Tag();
					JSONObject option=jsonArray2.getJSONObject(j);
					tg.content=option.getString("CommentContent");
					tg.title=option.getString("CommentTitle");
					tg.userName=option.getString("UserName");
					tags.add(tg);

				}
			}
			product.comments=tags;

			// Each PicList entry contributes only its Url.
			String imageList= json.getString("PicList");
			List<Tag2> images = new ArrayList<Tag2>();
			JSONArray jsonArraypic = new JSONArray(imageList);
			 if(jsonArraypic!=null && jsonArraypic.length()>0){
				 for(int b=0;b<jsonArraypic.length();b++){
					 JSONObject jsonOption=jsonArraypic.getJSONObject(b);
					 Tag2 tag2pic= new Tag2();
					 tag2pic.url=jsonOption.getString("Url");
					 images.add(tag2pic);
				 }

			 }
            product.images=images;

			String tags2 =json.getString("ProductParamter");
			List<Category> categories = new ArrayList<Category>();
			JSONArray jsonArrayTags2=new JSONArray(tags2);
			// Each Key/Value group becomes a Category whose children are built from the group's
			// own Key/Value entries.
			if(jsonArrayTags2!=null && jsonArrayTags2.length()>0){
					for(int c=0;c<jsonArrayTags2.length();c++){
						Category cy = new Category();
						JSONObject jObject =jsonArrayTags2.getJSONObject(c);
						cy.id=jObject.getString("Key");
						String valuesJson =jObject.getString("Value");

						List<Category> subCategories = new ArrayList<Category>();
						JSONArray jsonArray5 =new JSONArray(valuesJson);

				// groups without values are skipped
				if(jsonArray5!=null && jsonArray5.length()>0){

						for(int d=0;d<jsonArray5.length();d++){
							JSONObject jsonObject1=jsonArray5.getJSONObject(d);
							Category category = new Category();
							category.id=jsonObject1.getString("Key");
							String s = jsonObject1.getString("Value");
							// Each "<br />" becomes CRLF, so "a<br />b" becomes "a\r\nb".
							if (s != null && s != "") {
								s = s.replace("<br />", "\r\n");
							}
							category.name = s;
							subCategories.add(category);
						}
						cy.children=subCategories;
						categories.add(cy);
					}
				}
			}
			product.params=categories;

			String  WebShop=json.getString("WebShop");
			List<Sku> skus = new ArrayList<Sku>();
			JSONArray jsonArray6=new JSONArray(WebShop);
			if(jsonArray6!=null && jsonArray6.length()>0){
				for(int e=0;e<jsonArray6.length();e++){
					Sku sku = new Sku();
					JSONObject jsonObject=jsonArray6.getJSONObject(e);
					sku.shopName=jsonObject.getString("WebShopName");
					sku.goodRate=jsonObject.getString("GoodRate");
					sku.price=jsonObject.getString("Price");
					// CommentCount is read with getInt, unlike the string fields around it, so it
					// must be numeric.
					sku.commentCount=jsonObject.getInt("CommentCount");
					sku.url=jsonObject.getString("Url");

					// hasTouch is true for every HasTouch value except the exact string "0".
					sku.hasTouch=!jsonObject.getString("HasTouch").equals("0");
                    skus.add(sku);
				}
			}
			product.shops=skus;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return product;
	}

	/**
	 * Builds one ProductItem per element from nine keys. On failure it logs the error and the raw
	 * text, then returns the items read before the throw.
	 */
	public static List<ProductItem> parseProducts(String str) {
		List<ProductItem> products = new ArrayList<ProductItem>();
		try {
			JSONArray array = new JSONArray(str);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					ProductItem c = new ProductItem();
					c.id = jo.getString("Id");
					c.price = jo.getString("EbPrice");
					c.goodRate = jo.getString("GoodRate");
					c.imageUrl = jo.getString("MPicUrl");
					c.title = jo.getString("ProductName");
					c.redTitle = jo.getString("RedWord");
					c.shopCount = jo.getString("SaleCount");
					c.shopName = jo.getString("ShopName");
					c.commentNumber=jo.getString("CommentNumber");
					products.add(c);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("eee="+e.getMessage());
			System.out.println("str=="+str);
			Logger.log("err", "jsonex=" + e.getMessage());

		}

		return products;
	}
	
	/**
	 * Reads only Id, EbPrice and ShopName, leaving the other ProductItem fields that parseProducts
	 * fills unset.
	 */
	public static List<ProductItem> parseProductBriefs(String str) {
		List<ProductItem> products = new ArrayList<ProductItem>();
		try {
			JSONArray array = new JSONArray(str);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					ProductItem c = new ProductItem();
					c.id = jo.getString("Id");
					c.price = jo.getString("EbPrice");
					c.shopName = jo.getString("ShopName");
					

					products.add(c);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.log("err", "jsonex=" + e.getMessage());
			
		}

		return products;
	}
	
	/**
	 * ArticleId arrives as a string and must hold an int. Date goes into date unchanged.
	 */
	public static List<CartItem> parseArticleIds(String str) {
		// A non-numeric ArticleId throws NumberFormatException, which the catch absorbs, so only
		// the earlier entries are returned.
		List<CartItem> articles = new ArrayList<CartItem>();
		try {
			JSONArray array = new JSONArray(str);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					CartItem c = new CartItem();
					c.id = Integer.parseInt(jo.getString("ArticleId"));
					c.date = jo.getString("Date");

					articles.add(c);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.log("err", "jsonex=" + e.getMessage());
			
		}

		return articles;
	}
	
	

	

	/**
	 * Reads BrandList, ParamsList and PriceList up front, so if any of them is missing, no section
	 * is built. Sections come out as brand first, then price, then one per params group, whatever
	 * order the JSON uses. Only JSONException is caught, and the sections finished before it are
	 * returned.
	 */
	public static List<Section> parseFilters(String str) {
		List<Section> sections = new ArrayList<Section>();
		try {
			JSONObject json = new JSONObject(str);
			String  brandUrl=json.getString("BrandList");
			String paramsUrl=json.getString("ParamsList");
			String priceUrl=json.getString("PriceList");

			if(brandUrl!=null){
				JSONArray jsonArray = new JSONArray(brandUrl);

				List<Image> imageList = new ArrayList<Image>();
				for(int i=0;i<jsonArray.length();i++){
					Image imageBrand=new Image();
					JSONObject jsonOption=jsonArray.getJSONObject(i);
					imageBrand.name=jsonOption.getString("Brandname");
					imageBrand.value=jsonOption.getString("BrandId");
					imageList.add(imageBrand);
				}
				Section s=new Section();
				s.title="品牌";
				s.items=imageList;
				sections.add(s);
			}

			if(priceUrl!=null){
				JSONArray jsonArray2 = new JSONArray(priceUrl);
				List<Image> imagePrices = new ArrayList<Image>();
				for(int i=0;i<jsonArray2.length();i++){
					Image image2 = new Image();
					JSONObject jsonobject =jsonArray2.getJSONObject(i);
					image2.name=jsonobject.getString("PriceShowName");
					// A range is joined with a dash: MinPrice "100" and MaxPrice "200" give
					// "100-200".
					image2.value=jsonobject.getString("MinPrice")+"-"+jsonobject.getString("MaxPrice");
					imagePrices.add(image2);
				}
				Section s2=new Section();
				s2.title="价格";
				s2.items=imagePrices;
				sections.add(s2);
			}

			if(paramsUrl!=null) {
				JSONArray jsonArraypar = new JSONArray(paramsUrl);
				// Each group's ValueList is itself JSON text. PramsValue becomes the item name and
				// PramsId its value, under the group's PramsGroupName.
				for (int c = 0; c < jsonArraypar.length(); c++) {
					JSONObject jsonO=jsonArraypar.getJSONObject(c);
					JSONArray javalist =new JSONArray(jsonO.getString("ValueList"));
					List<Image> parlist= new ArrayList<Image>();
					for(int d=0;d<javalist.length();d++){
						Image ima = new Image();
						JSONObject jsonObject=javalist.getJSONObject(d);
						ima.name=jsonObject.getString("PramsValue");
						ima.value=jsonObject.getString("PramsId");
						parlist.add(ima);
					}
					Section p= new Section();
					p.title=jsonO.getString("PramsGroupName");
					p.items=parlist;
					sections.add(p);
				}
			}
		}catch (JSONException e){
			e.printStackTrace();
			System.out.println("ee=="+e.getMessage());
		}
			return sections;
	}


	/**
	 * Maps Sn to sn and Line to name for each element and returns the entries read before any
	 * failure; parseLineEntries does the same.
	 */
	public static List<Credential> parseLineItems(String str) {
		List<Credential> credentials = new ArrayList<Credential>();
		try {
			JSONArray array = new JSONArray(str);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					Credential c = new Credential();
					c.sn = jo.getString("Sn");
					c.name = jo.getString("Line");
					credentials.add(c);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.log("err", "jsonex=" + e.getMessage());
			
		}

		return credentials;
	}

	/**
	 * Builds the list from at most one focus item followed by every info item. All errors are
	 * swallowed without logging, so a bad info entry leaves the focus item and the earlier info
	 * items. A missing FocusImgEntityList gives an empty list.
	 */
	public static List<CartItem> parseInfoList(String str) {
		List<CartItem> infos = new ArrayList<CartItem>();
		try {
			JSONObject json = new JSONObject(str);
			String infourl=json.getString("FocusImgEntityList");
			JSONArray jsonArray=new JSONArray(infourl);

			// only the first focus image is taken
			if(jsonArray!=null && jsonArray.length()>0) {
				CartItem c = new CartItem();
				JSONObject jo = jsonArray.getJSONObject(0);
				c.id = jo.getInt("Id");
				c.date = jo.getString("Date");
				c.type = jo.getInt("IsArticle");
				// focus entries use their own type codes: 1 -> 3, 2 -> 4
				if(c.type ==1){
					c.type =3;
				}
				if(c.type==2){
					c.type=4;
				}

				// Focus items keep their link in imageUrl, while info items below put ImgUrl
				// there instead.
				c.imageUrl = jo.getString("Url");
				c.name= jo.getString("Title");
					infos.add(c);
			}
			// Info items keep IsArticle as read, without the 1 -> 3, 2 -> 4 remapping.
			String infourl2=json.getString("InfoEntityList");
			JSONArray jsonArray2=new JSONArray(infourl2);
			if(jsonArray2!=null && jsonArray2.length()>0){
				for (int b= 0; b < jsonArray2.length(); b++) {
					JSONObject jsonObject=jsonArray2.getJSONObject(b);
					CartItem info = new CartItem();
					info.id=jsonObject.getInt("Id");
					info.date=jsonObject.getString("Date");
					info.name=jsonObject.getString("Title");
					info.imageUrl=jsonObject.getString("ImgUrl");
					info.type=jsonObject.getInt("IsArticle");
					info.redTitle = jsonObject.getString("RedWord");
					infos.add(info);

				}
			}
		}catch(Exception e){
		}

		return infos;
	}

	/**
	 * Same mapping and error handling as parseLineItems; LineListLoader calls this one.
	 */
	public static List<Credential> parseLineEntries(String str) {
		List<Credential> credentials = new ArrayList<Credential>();
		try {
			JSONArray array = new JSONArray(str);
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = array.getJSONObject(i);
					Credential c = new Credential();
					c.sn = jo.getString("Sn");
					c.name = jo.getString("Line");
					credentials.add(c);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger.log("err", "jsonex=" + e.getMessage());
			
		}

		return credentials;
	}
	
	/**
	 * Title goes into id, Pic into status and Date into total. Each PicInfoList entry's Url and
	 * Brief go into an OrderLine's sku and quantity. The Order is created before any parsing, so
	 * it is never null. PicInfoList is parsed before Pic and Date, so a bad list leaves status,
	 * total and items unset.
	 */
	public static Order parseArticleDetail(String str) {
		Order o = null;
		try {
			o= new Order();
			JSONObject jo = new JSONObject(str);
			o.id = jo.getString("Title");
			
			JSONArray pics = new JSONArray(jo.getString("PicInfoList"));
			o.status = jo.getString("Pic");
			o.total = jo.getString("Date");
			
			List<OrderLine> lines = new ArrayList<OrderLine>();
			if (pics != null && pics.length() > 0) {
				for (int i = 0; i < pics.length(); i++) {
					JSONObject pic = pics.getJSONObject(i);
					OrderLine line = new OrderLine();
					line.sku = pic.getString("Url");
					line.quantity = pic.getString("Brief");
					lines.add(line);
				}
			}
			
			o.items = lines; 

		} catch (Exception e) {
			e.printStackTrace();
		}

		return o;
	}

	/**
	 * item is created before any field is read, so a non-null ArticleItem is returned even when a
	 * later read throws and stops the rest.
	 */
	public static ArticleItem parseNews(String str) {
		ArticleItem item = null;
		try {
			item= new ArticleItem();
			JSONObject jo = new JSONObject(str);
			item.typeId = jo.getInt("ArticleTypeId");
			item.title = jo.getString("Title");
			item.author = jo.getString("Author");
			item.content = jo.getString("Content");			
			item.time = jo.getString("Time");
			item.pic = jo.getString("Pic");
			// date keeps the part of Time before its first space, with slashes turned into dashes:
			// "x/y z" gives "x-y". With no space, indexOf returns -1, substring throws, and date
			// is left unset.
			item.date = item.time.substring(0, item.time.indexOf(" "))
					.replace("/", "-");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return item;
	}
	
	/**
	 * Unlike most parsers here, any failure gives null, even after some fields were already set.
	 */
	public static Coupon parseInfoDetail(String str) {
		Coupon c = null;
		try {
			JSONObject json = new JSONObject(str);
			c = new Coupon();
			c.id = json.getString("Id");
			c.title = json.getString("Title");
			c.type = json.getInt("IsArticle");
			c.content = json.getString("Content");
		} catch (Exception e) {
			e.printStackTrace();
			c = null;
		}
		return c;
	}
}
