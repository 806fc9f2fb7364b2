/*
 * Holds the app's custom push-service permission name as a constant.
 */
package cn.cytara.life;

public final class Manifest {
  public static final class permission {
    public static final String life="getui.permission.GetuiService.cn.cytara.life";
  }
}
