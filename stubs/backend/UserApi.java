package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the backend's account part: users (login, register, save), SMS codes (sent = printed on
 * System.out), logout, total points, addresses, railway staff applications, picture uploads, and the calls of
 * HttpRequests (order messages, test echo). Tables: users, addresses, railwayApplications.
 */
final class UserApi {
    private UserApi() {
    }

    static void register(final BackendServer s) {
        final Map<String, String> tokens = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
        final Map<String, String> files = new HashMap<>();
        final Random random = new Random();

        s.route("POST", "/gtslweb/login/json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject user = s.findOne("users", "mobilePhone", r.body.getString("mobilePhone"));
                if (user == null) {
                    return BackendServer.fail("该手机号未注册");
                }
                if (!user.getString("password").equals(r.body.getString("newPwd"))) {
                    return BackendServer.fail("密码错误");
                }
                return BackendServer.ok(user, token(tokens, user));
            }
        });

        s.route("POST", "/gtslweb/register/saveuser.json", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String id = r.body.getString("id");
                String phone = r.body.getString("mobilePhone");
                JSONObject holder = s.findOne("users", "mobilePhone", phone);
                if (id == null || id.isEmpty()) {
                    if (phone == null || holder != null) {
                        return BackendServer.fail("该手机号已注册");
                    }
                    JSONObject user = new JSONObject(true);
                    user.put("id", s.nextId());
                    user.put("mobilePhone", phone);
                    user.put("password", r.body.getString("newPwd"));
                    user.put("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                    user.put("userLevel", "普通会员");
                    user.put("userType", r.body.getString("userType"));
                    s.table("users").add(user);
                    s.welcome(user.getString("id"), phone);
                    return BackendServer.ok(user, token(tokens, user));
                }
                JSONObject user = s.findOne("users", "id", id);
                if (user == null) {
                    return BackendServer.fail("用户不存在");
                }
                if (holder != null && holder != user) {
                    return BackendServer.fail("该手机号已被其他用户使用");
                }
                user.putAll(r.body);
                user.remove("token");
                return BackendServer.ok(user, token(tokens, user));
            }
        });

        s.route("GET", "/gtslweb/web/sendauthcode/{phone}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(r.var(0), code);
                System.out.println("[SMS] " + r.var(0) + " 验证码 " + code);
                return BackendServer.ok(null);
            }
        });

        s.route("POST", "/gtslweb/web/checking/{phone}/{code}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return r.var(1).equals(codes.get(r.var(0))) ? BackendServer.ok(null) : BackendServer.fail("验证码错误");
            }
        });

        s.route("GET", "/web/logout/{token}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return tokens.remove(r.var(0)) != null ? BackendServer.ok(null) : BackendServer.fail("登录已失效");
            }
        });

        s.route("GET", "/web/user/userscore/{userId}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                double total = 0;
                for (JSONObject row : s.find("scoreRecords", "userId", r.var(0))) {
                    String n = row.getString("changeNumber");
                    total += n == null || n.isEmpty() ? 0 : Double.parseDouble(n);
                }
                return BackendServer.ok(Collections.singletonMap("score", (int) total));
            }
        });

        s.route("GET", "/gtslweb/user/address/{userId}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return s.find("addresses", "userId", r.var(0));
            }
        });

        s.route("POST", "/gtslweb/web/upload/dfs", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                String file = r.body.getString("file1");
                if (file == null || file.isEmpty()) {
                    return BackendServer.fail("没有文件");
                }
                String name = s.nextId() + "." + r.body.getString("fileSuffix1");
                files.put(name, file);
                JSONObject pic = new JSONObject(true);
                pic.put("webFilePath", "/upload/" + name);
                pic.put("fastDfsPath", "group1/M00/" + name);
                return BackendServer.ok(Collections.singletonList(pic));
            }
        });

        s.route("POST", "/gtslweb/user/save/railway", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                JSONObject row = new JSONObject(true);
                row.putAll(r.body);
                row.put("id", s.nextId());
                row.put("status", "审核中");
                row.put("createTime", BackendServer.now());
                s.table("railwayApplications").add(row);
                return BackendServer.ok(row);
            }
        });

        s.route("GET", "/gtslweb/user/railway/{userId}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return s.findOne("railwayApplications", "userId", r.var(0)) != null
                        ? BackendServer.ok(null) : BackendServer.fail("未提交申请");
            }
        });

        s.route("POST", "/gtslweb/user/message/ordermsg/{userId}", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return BackendServer.ok(OrdersApi.where(s.find("messages", "userId", r.var(0)), "messageName", "订单消息"));
            }
        });

        s.route("POST", "/posttest", new BackendServer.Handler() {
            @Override
            public Object handle(BackendServer.Request r) {
                return BackendServer.ok(r.body);
            }
        });
    }

    private static String token(Map<String, String> tokens, JSONObject user) {
        String token = BackendServer.newToken();
        tokens.put(token, user.getString("id"));
        return token;
    }
}
