/*
 * Declares the remote calls a client makes to a server of PHP scripts: login and SMS codes, user
 * and identity info, addresses, carts, goods, shops, coupons, members, orders and their rent,
 * return and refund steps. Retrofit builds the implementation of the interface, and each method
 * turns into one HTTP GET to the script named in its annotation. Nothing is sent when a method is
 * called. The returned Call must be executed or enqueued, and each Call can run once. The response
 * body is converted into the bean class named in the Call's type parameter, by whatever converter
 * the Retrofit instance was built with.
 */
package cn.cytara.lib.api;

import cn.cytara.lib.bean.AddShopBean;
import cn.cytara.lib.bean.AddressBean;
import cn.cytara.lib.bean.AppCommonBean;
import cn.cytara.lib.bean.AppHuiyuanBean;
import cn.cytara.lib.bean.AppLoginBean;
import cn.cytara.lib.bean.AppMyAddressBean;
import cn.cytara.lib.bean.AppShopDetailsBean;
import cn.cytara.lib.bean.AppTjBean;
import cn.cytara.lib.bean.AppTrolleyBean;
import cn.cytara.lib.bean.AppXyfBean;
import cn.cytara.lib.bean.AppYueeBean;
import cn.cytara.lib.bean.AuditGoodsBean;
import cn.cytara.lib.bean.BannerBean;
import cn.cytara.lib.bean.BeVipBean;
import cn.cytara.lib.bean.Border2BackBean;
import cn.cytara.lib.bean.Border2PayBean;
import cn.cytara.lib.bean.Border2ReceiveBean;
import cn.cytara.lib.bean.Border2ReturnBean;
import cn.cytara.lib.bean.BorderFinishBean;
import cn.cytara.lib.bean.BuyOffBean;
import cn.cytara.lib.bean.CateGoodsBean;
import cn.cytara.lib.bean.CertificatBean;
import cn.cytara.lib.bean.CommentBean;
import cn.cytara.lib.bean.CommonBean;
import cn.cytara.lib.bean.CouponBean;
import cn.cytara.lib.bean.FeedBackBean;
import cn.cytara.lib.bean.GiftBean;
import cn.cytara.lib.bean.GoodsHandlerBean;
import cn.cytara.lib.bean.HomeGoodsBean;
import cn.cytara.lib.bean.HomeLineBean;
import cn.cytara.lib.bean.ISAuthenticateBean;
import cn.cytara.lib.bean.IsBindBean;
import cn.cytara.lib.bean.MemberBean;
import cn.cytara.lib.bean.MoneyDetialBean;
import cn.cytara.lib.bean.MyCollectBean;
import cn.cytara.lib.bean.OrderDetailsBean;
import cn.cytara.lib.bean.OrderNumBean;
import cn.cytara.lib.bean.OverBindBean;
import cn.cytara.lib.bean.ProvinceBean;
import cn.cytara.lib.bean.RegisterBean;
import cn.cytara.lib.bean.ReleaseBean;
import cn.cytara.lib.bean.ReleaseCategoryBean;
import cn.cytara.lib.bean.ReleasedGoodsBean;
import cn.cytara.lib.bean.ReletBean;
import cn.cytara.lib.bean.SMSBean;
import cn.cytara.lib.bean.SearchBean;
import cn.cytara.lib.bean.SearchNikeBean;
import cn.cytara.lib.bean.SelledGoodsBean;
import cn.cytara.lib.bean.SellerInfoBean;
import cn.cytara.lib.bean.ShopCouponBean;
import cn.cytara.lib.bean.ShopMBean;
import cn.cytara.lib.bean.ShopMCouponBean;
import cn.cytara.lib.bean.ShopMGoodsBean;
import cn.cytara.lib.bean.Sorder2BackBean;
import cn.cytara.lib.bean.Sorder2DeliverBean;
import cn.cytara.lib.bean.Sorder2ReturnBean;
import cn.cytara.lib.bean.SorderPayedBean;
import cn.cytara.lib.bean.SpecialGoodsBean;
import cn.cytara.lib.bean.TokenBean;
import cn.cytara.lib.bean.UserInfoBean;
import cn.cytara.lib.bean.VipInfoBean;
import cn.cytara.lib.hbean.HTCateGoodsBean;
import cn.cytara.lib.hbean.HTCreateOrderBean;
import cn.cytara.lib.hbean.HTGoodDetailsBean;
import cn.cytara.lib.hbean.HTHasReceiveBean;
import cn.cytara.lib.hbean.HTHomeBannerBean;
import cn.cytara.lib.hbean.HTHomeGoodsBean;
import cn.cytara.lib.hbean.HTNewsBean;
import cn.cytara.lib.hbean.HTOrderDetailsBean;
import cn.cytara.lib.hbean.HTRecommendBean;
import cn.cytara.lib.hbean.HTSearchGoodsBean;
import cn.cytara.lib.hbean.HTShopCarBean;
import cn.cytara.lib.hbean.HTShopMBean;
import cn.cytara.lib.hbean.HTShopMGoodsBean;
import cn.cytara.lib.hbean.HTStayPayBean;
import cn.cytara.lib.hbean.HTStayReceiveBean;
import cn.cytara.lib.hbean.HandleOrderBean;
import cn.cytara.lib.hbean.SubmitOrderBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiAskService {

    //上传到七牛云的token
    @GET("qiniu/test.php")
    Call<TokenBean> qiniuToken();

    //登录
    @GET("applogin.php")
    Call<AppLoginBean> appLogin(@QueryMap Map<String, String> map);
   //验证码登录
    @GET("applogin2.php")
    Call<AppLoginBean> appcodeLogin(@QueryMap Map<String, String> map);
    //注册码
    @GET("appsms_send.php")
    Call<SMSBean> smsSend(@QueryMap Map<String, String> map);
    //注册(修改密码一样)
    @GET("appregister_new.php")
    Call<RegisterBean> register(@QueryMap Map<String, String> map);
    //注册
    @GET("appregister.php")
    Call<CommonBean> appRegister(@QueryMap Map<String, String> map);
    //首页
    @GET("appmain.php")
    Call<HomeGoodsBean> appmain(@QueryMap Map<String, String> map);
 //身份认证
  @GET("ifshiming.php")
    Call<ISAuthenticateBean> appIsAuthenticate(@QueryMap Map<String, String> map);
    //获取轮播图
    @GET("appbaner.php")
    Call<BannerBean> appBanner(@QueryMap Map<String, String> map);
    //获取最新头条
    @GET("apptoutiao.php")
    Call<HomeLineBean> apptoutiao(@QueryMap Map<String, String> map);
 //发布物品分类		
  @GET("appfenlei.php")
    Call<ReleaseCategoryBean> appFenlei(@QueryMap Map<String, String> map);
 //发布物品     
  @GET("appupload.php")
    Call<ReleaseBean> appUpload(@QueryMap Map<String, String> map);

 // 获取省市区三级联动
 @GET("taoaddress.php")
 Call<ProvinceBean> address();
    //获取用户信息
    @GET("singleinfo.php")
    Call<UserInfoBean> singleinfo(@QueryMap Map<String, String> map);
    //用户信息更新
    @GET("appshengjlx.php")
    Call<CommonBean> appUserUpdate(@QueryMap Map<String, String> map);
 //实名认证
 @GET("appshiming.php")
    Call<CommonBean> appshiming(@QueryMap Map<String, String> map);
//判断是否认证银行卡
 @GET("appdsfauth.php")
    Call<IsBindBean> appIsBind(@QueryMap Map<String, String> map);
    //是否开通押金账户
    @GET("appyuee.php")
    Call<AppYueeBean> appYuee(@QueryMap Map<String, String> map);
 //是否逾期相关状态判断
 @GET("appxyf.php")
    Call<AppXyfBean> appXyf(@QueryMap Map<String, String> map);
 //会员信息
 @GET("apphuiyuan.php")
    Call<AppHuiyuanBean> appHuiyuan(@QueryMap Map<String, String> map);
 //亲友认证验证码获取
 @GET("appsms_send.php")
    Call<AppCommonBean> appsmsSend(@QueryMap Map<String, String> map);
 //亲友认证
 @GET("appresiterqy.php")
    Call<RegisterBean> appRegisterQY(@QueryMap Map<String, String> map);
 //购物车列表
 @GET("apptrolley.php")
    Call<AppTrolleyBean> appTrolley(@QueryMap Map<String, String> map);
 //购物车推荐
 @GET("apptrolleytj.php")
    Call<AppTjBean> appTj();
 //爱逛店铺
 @GET("appmainnearby.php")
    Call<HomeGoodsBean> appMainnearby(@QueryMap Map<String, String> map);
 //手机版
 @GET("appmainmobile.php")
    Call<HomeGoodsBean> appmainmobile(@QueryMap Map<String, String> map);
 //生活数码
 @GET("appmainshuma.php")
    Call<HomeGoodsBean> appmainshuma(@QueryMap Map<String, String> map);
 //母婴用品
 @GET("appmainmuying.php")
    Call<HomeGoodsBean> appmainmuying(@QueryMap Map<String, String> map);
//加购物车
 @GET("appaddgwc.php")
    Call<AddShopBean> appaddgwc(@QueryMap Map<String, String> map);
 //立即租赁
 @GET("applijigou.php")
    Call<CommonBean> atOncebuy(@QueryMap Map<String, String> map);
 //提交订单
 @GET("apptijiao.php")
    Call<OrderNumBean> apptijiao(@QueryMap Map<String, String> map);

 //删除购物车
  @GET("apptrolleydel.php")
    Call<CommonBean> appdelgwc(@QueryMap Map<String, String> map);
 //店铺详情
  @GET("appshopdetails.php")
    Call<AppShopDetailsBean> appShopDetails(@QueryMap Map<String, String> map);
 //更换店铺的背景
 @GET("appshopphotoxg.php")
    Call<CommonBean> changeTheme(@QueryMap Map<String, String> map);
 //更换店铺的头像
 @GET("apptouxiangxg.php")
    Call<CommonBean> apptouxiangxg(@QueryMap Map<String, String> map);
 //收藏店铺
 @GET("appscang.php")
    Call<CommonBean> collectShop(@QueryMap Map<String, String> map);
 //关注的店铺列表
 @GET("appguanzhushop.php")
    Call<MyCollectBean> getCollects(@QueryMap Map<String, String> map);
 //店铺
 @GET("appshopdetails1.php")
    Call<AppShopDetailsBean> appShopDetails1(@QueryMap Map<String, String> map);
 //搜索
 @GET("appsearch.php")
    Call<SearchBean> appSearch(@QueryMap Map<String, String> map);
    //留言板
    @GET("appliuyan.php")
    Call<CommentBean> appliuyan(@QueryMap Map<String, String> map);
    //留言
    @GET("appliuyanwr.php")
    Call<CommonBean> appliuyanwr(@QueryMap Map<String, String> map);
    //地址列表
    @GET("appmyaddress.php")
    Call<AddressBean> MyAddress(@QueryMap Map<String, String> map);
    //添加地址
    @GET("appmyaddress3.php")
    Call<CommonBean> addAddress(@QueryMap Map<String, String> map);
    //删除地址
    @GET("appmyaddress2.php")
    Call<CommonBean> deleteAddress(@QueryMap Map<String, String> map);
    //余额明细
    @GET("appyuee.php")
    Call<MoneyDetialBean> appMoney(@QueryMap Map<String, String> map);
    //设为默认地址
    @GET("appmyaddressmo.php")
    Call<CommonBean> setAddress(@QueryMap Map<String, String> map);
//编辑地址
    @GET("appmyaddresswr.php")
    Call<CommonBean> editAddress(@QueryMap Map<String, String> map);
    //默认地址
    @GET("appfuqianaddress.php")
    Call<AddressBean> defaultAddress(@QueryMap Map<String, String> map);

    //==========================================================================订单相关
    //"待付款"状态下取消订单
    @GET("appdzfqx.php")
    Call<CommonBean> delOrder(@QueryMap Map<String, String> map);
    //"待付款"状态下的订单操作
    @GET("appdzfqx.php")
    Call<CommonBean> takeOrder(@QueryMap Map<String, String> map);
    //订单详情
    @GET("orderdetails.php")
    Call<OrderDetailsBean> orderDetails(@QueryMap Map<String, String> map);

    /**
     * 店铺管理接口
     *
     */
    //商铺的banner
    @GET("appshangjiashop.php")
    Call<ShopMBean> shopMian(@QueryMap Map<String, String> map);
    //商铺的商品
    @GET("appshopalls.php")
    Call<ShopMGoodsBean> shopMGoods(@QueryMap Map<String, String> map);
    //商铺的优惠卷
    @GET("shopcoupons.php")
    Call<ShopMCouponBean> shopMCoupon(@QueryMap Map<String, String> map);
    //用户点击商铺优惠卷
    @GET("checkshopyhq.php")
    Call<CommonBean> takeMCoupon(@QueryMap Map<String, String> map);

    /**
     * 我的发布接口
     */
    //已发布物品列表
    @GET("fabulist.php")
    Call<ReleasedGoodsBean> releasedgoodslist(@QueryMap Map<String, String> map);
    //出售中物品列表
    @GET("appfabumailb.php")
    Call<SelledGoodsBean> selledgoodslist(@QueryMap Map<String, String> map);
    //待审核物品列表
    @GET("appfabumailbds.php")
    Call<AuditGoodsBean> auditgoodslist(@QueryMap Map<String, String> map);
    //有机构发布物品等状态时，对机构的数据进行管理
    @GET("appfabulbmenu.php")
    Call<GoodsHandlerBean> handleGoods(@QueryMap Map<String, String> map);
    //物品重新发布
    @GET("appcxsj.php")
    Call<CommonBean> reshelf(@QueryMap Map<String, String> map);

    /**
     * 店铺管理里面的店铺卷操作
     */
    //添加店铺会员
    @GET("appfafanghuiyuan.php")
    Call<CommonBean> setMember(@QueryMap Map<String, String> map);
    //添加店铺优惠卷
    @GET("appfafangyhq.php")
    Call<CommonBean> setCoupon(@QueryMap Map<String, String> map);
    //添加店铺二维码优惠卷
    @GET("appfafangsaomayhq.php")
    Call<CommonBean> setQRCoupon(@QueryMap Map<String, String> map);
    //商铺会员列表
    @GET("appfafanghylb.php")
    Call<MemberBean> Members(@QueryMap Map<String, String> map);
    //商铺优惠卷列表
    @GET("appfafangyhqlb.php")
    Call<ShopCouponBean> getCoupon(@QueryMap Map<String, String> map);
    //商铺二维码优惠卷列表
    @GET("appfafangsaomayhqlb.php")
    Call<ShopCouponBean> getQRCoupon(@QueryMap Map<String, String> map);
    //修改/编辑商铺会员
    @GET("appfafanghuiyuanwr.php")
    Call<CommonBean> modifyMember(@QueryMap Map<String, String> map);
    //修改/编辑商铺优惠卷
    @GET("appfafangyhqwr.php")
    Call<CommonBean> modifyCoupon(@QueryMap Map<String, String> map);
    //修改/编辑商铺二维码优惠卷
    @GET("appfafangsaomayhqwr.php")
    Call<CommonBean> modifyQRCoupon(@QueryMap Map<String, String> map);
    //删除商铺会员
    @GET("appfafanghydel.php")
    Call<CommonBean> DelMember(@QueryMap Map<String, String> map);
    //批量删除商铺会员
    @GET("apphuiyuancz.php")
    Call<CommonBean> DelAllMember(@QueryMap Map<String, String> map);
    //删除商铺优惠卷
    @GET("appfafangyhqdel.php")
    Call<CommonBean> delCoupon(@QueryMap Map<String, String> map);

    //押金支付成功后，在跳转到的页面作的一次判断
    @GET("appiferwan.php")
    Call<OverBindBean> overBind(@QueryMap Map<String, String> map);

    //手机认证
    @GET("changephone.php")
    Call<CommonBean> changephone(@QueryMap Map<String, String> map);

    //更换手机验证码确认
    @GET("changephoneconfirm.php")
    Call<CommonBean> changephoneconfirm(@QueryMap Map<String, String> map);

    //绑定用户信息
    @GET("bandsingleinfo.php")
    Call<CommonBean> bandsingleinfo(@QueryMap Map<String, String> map);

    //收益详情 取现成功支付宝的 绑定
    @GET("bandalipay.php")
    Call<CommonBean> bindalipay(@QueryMap Map<String, String> map);

    //正式 忘记密码
    @GET("bandpwd.php")
    Call<CommonBean> bandpwd(@QueryMap Map<String, String> map);
    //申请提现
    @GET("appzfbtx.php")
    Call<CommonBean> balanceWithdraw(@QueryMap Map<String, String> map);
    //  /优惠券领取
    @GET("appjifenhd.php")
    Call<CommonBean> appExchangeGift(@QueryMap Map<String, String> map);
    //积分兑换会员
    @GET("appjifenvip.php")
    Call<BeVipBean> appExchangeVip(@QueryMap Map<String, String> map);

    //优惠券列表
    @GET("appjifenlipin.php")
    Call<GiftBean> appGetGiftList(@QueryMap Map<String, String> map);
    //用户 优惠券列表
    @GET("appyhq.php")
    Call<CouponBean> appyhq(@QueryMap Map<String, String> map);

//账单里面投诉意见反馈
    @GET("appyjfk.php")
    Call<FeedBackBean> appyjfk(@QueryMap Map<String, String> map);
//我的优惠卷
    @GET("taoyhq_new.php")
    Call<CouponBean> customcoupon(@QueryMap Map<String, String> map);
//优惠卷列表
    @GET("taoyhq1.php")
    Call<CouponBean> selfcoupon(@QueryMap Map<String, String> map);
//获取认证信息
    @GET("appyrzshiming.php")
    Call<CertificatBean> takeCertificat(@QueryMap Map<String, String> map);
//筛选已支付订单
    @GET("appyzfddsx.php")
    Call<SorderPayedBean> screensorder(@QueryMap Map<String, String> map);
//已支付订单
    @GET("appyizhifudd.php")
    Call<SorderPayedBean> sorderpayed(@QueryMap Map<String, String> map);
//换货列表
    @GET("appmaihuanhuolb.php")
    Call<Sorder2ReturnBean> sorder2return(@QueryMap Map<String, String> map);
//退货列表
    @GET("appmaituihuolb.php")
    Call<Sorder2BackBean> sorder2back(@QueryMap Map<String, String> map);
//发货列表
    @GET("appmaifahuolb.php")
    Call<Sorder2DeliverBean> sorder2deliver(@QueryMap Map<String, String> map);
    //查找用户
    @GET("appsearchnickname.php")
    Call<SearchNikeBean> searchNike(@QueryMap Map<String, String> map);
//商家信息  代发货
  @GET("appmaifahuowr.php")
    Call<CommonBean> sellrelease(@QueryMap Map<String, String> map);
//拒绝归还，删除订单
  @GET("appmaituihuolbw.php")
    Call<CommonBean> sellback(@QueryMap Map<String, String> map);
//商家信息
    @GET("appsellerinfo.php")
    Call<SellerInfoBean> sellerinfo(@QueryMap Map<String, String> map);
//会员信息
    @GET("appcwviptop.php")
    Call<VipInfoBean> appcwviptop(@QueryMap Map<String, String> map);
    //查询默认地址
    @GET("appfuqianaddress.php")
    Call<AppMyAddressBean> getDefaultAddr(@QueryMap Map<String, String> map);

 /**
  *    全新的接口
  */
 //主页广告栏
 @GET("taobaner.php")
 Call<HTHomeBannerBean> homebanners(@QueryMap Map<String,String> map);
 //主页推荐列表
 @GET("taomainlb.php")
 Call<HTHomeGoodsBean> homegoods(@QueryMap Map<String,String> map);
 //分类的租赁物
 @GET("taofenlei.php")
 Call<HTCateGoodsBean> goodsbycate(@QueryMap Map<String,String> map);
 //分类的列表
 @GET("taofenlei1.php")
 Call<HTHomeGoodsBean> goodsbycate1(@QueryMap Map<String,String> map);
 //分类搜索
 @GET("appmainfenlei.php")
 Call<CateGoodsBean> catesearch(@QueryMap Map<String,String> map);
 //搜索商品
 @GET("appsearchtao.php")
 Call<HTSearchGoodsBean> htSearch(@QueryMap Map<String,String> map);
 //物品的详情
 @GET("taospxqone.php")
 Call<HTGoodDetailsBean>  goodsdetails(@QueryMap Map<String,String> map);
 //商铺的列表
 @GET("taoshopgoodslist.php")
 Call<HTShopMGoodsBean> htshopMGoods(@QueryMap Map<String,String> map);
 //商铺的头部信息
 @GET("taoshopdetails.php")
 Call<HTShopMBean> htshopMian(@QueryMap Map<String,String> map);
 //提交订单
 @GET("taoadddan.php")
 Call<SubmitOrderBean> submitorder(@QueryMap Map<String,String> map);
 //获取新闻公告
 @GET("appwenzi.php")
 Call<HTNewsBean> htnews();
 //租赁中，续租
 @GET("rentcontinue.php")
 Call<ReletBean> rentcontinue(@QueryMap Map<String,String> map);

 //添加购物车
 @GET("taoaddgwc.php")
 Call<CommonBean> addShopCar(@QueryMap Map<String,String> map);
 //推荐产品
 @GET("taospxqtj.php")
 Call<HTRecommendBean> recommendgoods();
 //获取购物车商品
 @GET("taogwc.php")
 Call<HTShopCarBean> shopcar(@QueryMap Map<String,String> map);
 //获取购物车商品
 @GET("taogwc1.php")
 Call<HTShopCarBean> shopcar1(@QueryMap Map<String,String> map);
 //购物车操作
 @GET("taogwccz.php")
 Call<HandleOrderBean> handleOrder(@QueryMap Map<String,String> map);
 //购物车下单
 @GET("taoxiadantj.php")
 Call<CommonBean> submitHTorder(@QueryMap Map<String,String> map);
 //购物车下单
 @GET("taoxiadan_new.php")
 Call<HTCreateOrderBean> htcreateorder(@QueryMap Map<String,String> map);
 //取消订单
 @GET("taoxdhui.php")
 Call<CommonBean> cancleorder(@QueryMap Map<String,String> map);
 //订单详情
 @GET("taorderdetails.php")
 Call<HTOrderDetailsBean> htorderdetails(@QueryMap Map<String,String> map);
 //待付款订单
 @GET("taodzflb.php")
 Call<HTStayPayBean> stayPayList(@QueryMap Map<String,String> map);
 //待收货订单
 @GET("toreceive.php")
 Call<HTStayReceiveBean> stayReceiveList(@QueryMap Map<String,String> map);
 //已发货
 @GET("todeliv.php")
 Call<HTHasReceiveBean> hasReceiveList(@QueryMap Map<String,String> map);
 //已买到
 @GET("tobereceive.php")
 Call<Border2ReceiveBean> border2receive(@QueryMap Map<String,String> map);
 //已完成
 @GET("orderlist.php")
 Call<BorderFinishBean> borderfinish(@QueryMap Map<String,String> map);

 //确认收货
 @GET("taotodoreceive.php")
 Call<CommonBean> receiveOrder(@QueryMap Map<String,String> map);
 //待付款 删除订单
 @GET("taodzfdel.php")
 Call<CommonBean> delectOrder(@QueryMap Map<String,String> map);
 //待支付列表
 @GET("appdzflist.php")
 Call<Border2PayBean> border2pay(@QueryMap Map<String,String> map);
 //买家就收货释放列表
 @GET("todobuy.php")
 Call<BuyOffBean> todobuy(@QueryMap Map<String,String> map);
 //确认买到
 @GET("buyerbuy.php")
 Call<CommonBean> buyerbuy(@QueryMap Map<String,String> map);
 //买家归还物品列表
 @GET("buyerreturn.php")
 Call<Border2ReturnBean> border2return(@QueryMap Map<String,String> map);
 //买家归还物品列表
 @GET("buyerreturn.php")
 Call<Border2ReturnBean> buyerreturn(@QueryMap Map<String,String> map);
 //买家归还物品
 @GET("buyerdoreback.php")
 Call<CommonBean> buyerdoreturn(@QueryMap Map<String,String> map);
 //买家继续租赁
 @GET("buyercontinuerent.php")
 Call<CommonBean> buyercontinuerent(@QueryMap Map<String,String> map);
 //买家退货列表
 @GET("buyerback.php")
 Call<Border2BackBean> border2back(@QueryMap Map<String,String> map);
 //买家退货
 @GET("buyerdoreback.php")
 Call<CommonBean> buyerdoreback(@QueryMap Map<String,String> map);
 //押金提现
 @GET("dorefund.php")
 Call<CommonBean> cashbackWithdraw(@QueryMap Map<String,String> map);

 /**
  * 专区接口
  */
 //验证 限时赠送 用户是否已经租赁和专区的提示语
 @GET("appzuqu.php")
 Call<SpecialGoodsBean> specialgoods(@QueryMap Map<String, String> map);
}
