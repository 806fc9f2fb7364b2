package cn.cytara.lib.bean;

/**
 * 查询默认地址
 * 与 AddressBean 同一接口(appfuqianaddress.php)、同一结构：地址管理页选出的 AddressBean.DataBean 即 AppMyAddressBean.DataBean
 */

public class AppMyAddressBean extends AddressBean {
}
