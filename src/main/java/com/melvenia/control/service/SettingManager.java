/*
 * Keeps the app's user preferences and login details in one database-backed CaiXiangSetting
 * record, and gives typed read and write access to each of its fields. Every access starts from
 * getSetting, which builds a fresh CaiXiangSettingDao and SettingRepository from the stored
 * Context and takes the first row that queryAll returns. Writers follow one read-modify-write
 * pattern: load that row, change one or more fields, and pass it to updateSetting. When no row
 * exists yet, they build a new bean holding only those fields and pass it to insertSetting.
 * Readers turn the stored strings into booleans, strings or an int, and fall back to a fixed
 * default when the row, the field or the value is missing or empty, or when an exception is
 * caught.
 */
package com.melvenia.control.service;

import android.content.Context;

import com.melvenia.control.bean.CaiXiangSetting;
import com.melvenia.control.database2.CaiXiangSettingDao;
import com.melvenia.control.database.SettingRepository;
import com.melvenia.control.util.client.Setting;

import java.util.ArrayList;

public class SettingManager {
    /**
     * Used to build a new CaiXiangSettingDao on every database call, and by saveLoginCredentials
     * to get the package name; it is kept for as long as this manager lives.
     */
    Context context;

    /**
     * Only stores the context; no database work happens until a getter or setter runs.
     */
    public SettingManager(Context context) {
        this.context = context;
    }

    /**
     * 获取用户设置
     * 
     * @return
     */
    public CaiXiangSetting getSetting() {
        // A new DAO and repository are built on each call, so every read sees what is currently
        // stored; this class keeps no copy of the record between calls.
        CaiXiangSettingDao settingDao = new CaiXiangSettingDao(
                context);
        SettingRepository<CaiXiangSetting> repository = new SettingRepository<CaiXiangSetting>(
                settingDao);
        ArrayList<CaiXiangSetting> settings = repository.queryAll(null, null);
        // Only the first element is used, so every reader and writer in this class works against a
        // single settings record. A null or empty list means nothing has been saved yet, and the
        // caller gets null. This method has no try block, so a database exception reaches direct
        // callers, while the wrappers below catch it.
        if (settings != null && settings.size() > 0) {
            return settings.get(0);
        } else {
            return null;
        }
    }

    /**
     * Writes seven account fields in one call. If a row exists, these values overwrite its fields
     * and the row is updated; otherwise a new record with only these seven fields set is inserted.
     * Fields not named here, such as the phone number, mode or client key, keep whatever the
     * existing row held. Exceptions from the read or the write are caught and printed, and the
     * method returns normally either way.
     */
    public void saveAccount(String password, String loginmode, String savelogin,
            String signname, String username, String trimMember,String member) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setPassword(password);
                mSetting.setLoginmode(loginmode);
                mSetting.setSavelogin(savelogin);
                mSetting.setSignname(signname);
                mSetting.setUsername(username);
                mSetting.setTrimMember(trimMember);
                mSetting.setMember(member);
                // The whole bean, including fields this call did not touch, is handed to
                // updateSetting, so values loaded by getSetting are written back unchanged
                // alongside the new ones.
                updateSetting(mSetting);
            } else {
                // No row exists yet, so this first write creates the record; later calls take the
                // update branch above.
                mSetting = new CaiXiangSetting();
                mSetting.setPassword(password);
                mSetting.setLoginmode(loginmode);
                mSetting.setSavelogin(savelogin);
                mSetting.setSignname(signname);
                mSetting.setUsername(username);
                mSetting.setTrimMember(trimMember);
                mSetting.setMember(member);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 文本是否是剪切
     */
    public boolean isTextTrim() {
        // True only when the stored textTrim value is exactly "1". A missing row, a null or empty
        // value, any other string such as "0" or "true", and any caught exception all give false.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getTextTrim() != null
                    && !mSetting.getTextTrim().equals("")) {
                if (mSetting.getTextTrim().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Stores the string as given, with no check that it is "1" or "0". Because isTextTrim counts
     * only "1" as on, passing "true" here reads back as false.
     */
    public void setTextTrim(String textTrim) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setTextTrim(textTrim);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setTextTrim(textTrim);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用户个性签名信息
    public void saveSignAndUsername(String signature, String userName) {
        // Changes only signname and username on the existing row and leaves the login fields as
        // they were; with no row, a new record holding only these two fields is inserted.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setSignname(signature);
                mSetting.setUsername(userName);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setSignname(signature);
                mSetting.setUsername(userName);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the client login state. The int mode becomes its decimal string, so mode 3 is stored
     * as "3" and getMode later returns "3". Phone, password, save-login flag, client id and client
     * key are written with it, by update or insert as in the other writers. The catch block here
     * prints nothing.
     */
    public void saveClientLogin(int mode, String phone, String password,
            String saveLogin, String clientId, String key) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                // The record keeps every setting as text, so the int is concatenated with "" to
                // turn it into a string; a negative mode such as -1 is stored as "-1".
                mSetting.setMode(mode + "");
                mSetting.setPhone_num(phone);
                mSetting.setPassword(password);
                mSetting.setSavelogin(saveLogin);
                mSetting.setClientid(clientId);
                mSetting.setClientKey(key);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setMode(mode + "");
                mSetting.setPhone_num(phone);
                mSetting.setPassword(password);
                mSetting.setSavelogin(saveLogin);
                mSetting.setClientid(clientId);
                mSetting.setClientKey(key);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds its own DAO and repository as getSetting does, converts the bean into column values
     * with buildValues, and passes null for the two remaining arguments, so no row filter is
     * supplied from this class. Every caller in this class ignores the int returned.
     */
    private int updateSetting(CaiXiangSetting settting) {
        CaiXiangSettingDao settingDao = new CaiXiangSettingDao(
                context);
        SettingRepository<CaiXiangSetting> repository = new SettingRepository<CaiXiangSetting>(
                settingDao);
        return repository.update(settingDao.buildValues(settting), null, null);
    }

    /**
     * Inserts the bean as a new record. Callers in this class reach it only after getSetting
     * returned null, which is how the single-record layout that getSetting relies on is kept.
     * Every caller ignores the boolean result.
     */
    private boolean insertSetting(CaiXiangSetting settting) {
        CaiXiangSettingDao settingDao = new CaiXiangSettingDao(
                context);
        SettingRepository<CaiXiangSetting> repository = new SettingRepository<CaiXiangSetting>(
                settingDao);
        return repository.insert(settting);
    }

    /**
     * 是否首次登入
     * 
     * @return 1-否，0-是
     */
    public boolean isFirstTime() {
        // Works the opposite way from most readers here: only a stored "1" means the user has
        // entered before, and it gives false. No row, a null or empty value, any other value such
        // as "0", and any caught exception all give true. Call setIsFirstTimeEnter("1") to make
        // later calls return false.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getIsFirstTimeEnter() != null
                    && !mSetting.getIsFirstTimeEnter().equals("")) {
                if (mSetting.getIsFirstTimeEnter().equals("1")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Writes the raw flag. Only "1" changes what isFirstTime reports; any other value, including
     * "true", leaves it returning true.
     */
    public void setIsFirstTimeEnter(String isFirstTimeEnter) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setIsFirstTimeEnter(isFirstTimeEnter);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setIsFirstTimeEnter(isFirstTimeEnter);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否电话服务
     * 
     * @return 电话服务-true，个人彩像-false
     */
    public boolean isAfterCalling() {
        // True only for an exact "1". Every other case, including a failed read, gives false, so
        // the false side is also the default before anything is saved.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getAfterCalling() != null
                    && !mSetting.getAfterCalling().equals("")) {
                if (mSetting.getAfterCalling().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置电话服务，彩像
     */
    public void setAfterCalling(String afterCalling) {
        // Pass "1" to make isAfterCalling return true; any other string, including "true" or
        // "yes", reads back as false.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setAfterCalling(afterCalling);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setAfterCalling(afterCalling);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择联系人界面
     * 
     * @return 所有联系人-true，分组联系人-false,默认是联系人全部
     */
    public boolean isContactUi() {
        // Defaults to true: only an exact "0" gives false. Null, empty, "1", "2" and a failed read
        // all mean the all-contacts view.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getContactui() != null
                    && !mSetting.getContactui().equals("")) {
                if (mSetting.getContactui().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 选择联系人界面
     * 
     * @param contactUi
     *            0 - 分组联系人
     */
    public void setContactui(String contactUi) {
        // Only "0" selects the grouped view in isContactUi. Any other stored value, even a near
        // miss such as " 0" with a leading space, is read as the all-contacts view.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setContactui(contactUi);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setContactui(contactUi);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否保存登录
     * 
     * @return savelogin为1时返回true
     */
    public boolean isSaveLogin() {
        // True only for "1". The same savelogin field is also written by saveAccount and
        // saveClientLogin, so whichever of those writers ran last decides the result.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getSavelogin() != null
                    && !mSetting.getSavelogin().equals("")) {
                if (mSetting.getSavelogin().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置是否保存登录
     * 
     * @param savelogin
     *            1 - 保存
     */
    public void setSavelogin(String savelogin) {
        // Overwrites the flag that saveAccount and saveClientLogin also set. Only "1" makes
        // isSaveLogin true.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setSavelogin(savelogin);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setSavelogin(savelogin);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置登陆信息
     * 
     * @param phone
     * @param password
     * @param loginmode
     */
    public void saveLoginCredentials(String phone, String password,
            String loginmode) {
        // Passes this app's package name to Setting before touching the database. If that call or
        // the read that follows throws, the exception is caught and printed, and no credentials
        // are written.
        try {
            Setting.setPackageName(context.getPackageName());
            // Only phone, password and loginmode change here, so the mode, client id and key
            // stored by saveClientLogin stay as they were.
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setPhone_num(phone);
                mSetting.setPassword(password);
                mSetting.setLoginmode(loginmode);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setPhone_num(phone);
                mSetting.setPassword(password);
                mSetting.setLoginmode(loginmode);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画廊是否展示引导图
     * 
     * @return 是否展示-true，不展示-false,默认是未展示
     */
    public boolean isGalleryGuide() {
        // Defaults to true: only "0" hides the guide. For example, "1", "2", null, an empty value
        // or no row at all all return true.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getGalleryguide() != null
                    && !mSetting.getGalleryguide().equals("")) {
                if (mSetting.getGalleryguide().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 画廊是否展示引导图
     * 
     * @param galleryGuide
     *            0 - 不展示
     */
    public void setGalleryGuide(String galleryGuide) {
        // Storing "0" hides the guide from then on. Storing null or "" makes isGalleryGuide fall
        // back to its default of true again.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setGalleryguide(galleryGuide);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setGalleryguide(galleryGuide);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否返回成功后更新通讯录
     * 
     * @return
     */
    public boolean isUpdateContact() {
        try {
            // True only for an exact "1"; no row, null, empty, any other value and any caught
            // exception give false.
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getIsUpdateContact() != null
                    && !mSetting.getIsUpdateContact().equals("")) {
                if (mSetting.getIsUpdateContact().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置返回成功后更新通讯录
     * 
     * @param isUpdateContact
     */
    public void setIsUpdateContact(String isUpdateContact) {
        // Only "1" turns the update on; the string is stored unchecked.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setIsUpdateContact(isUpdateContact);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setIsUpdateContact(isUpdateContact);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否试试手气
     * 
     * @return
     */
    public boolean isTryLuck() {
        // Defaults to true, with only "0" giving false. Its setter is setTryLuck, which comes
        // after setShowRing and isShowRing below.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getTryLuck() != null
                    && !mSetting.getTryLuck().equals("")) {
                if (mSetting.getTryLuck().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置是否彩鸣提示音
     * 
     * @param showRing
     */
    public void setShowRing(String showRing) {
        // Writes the field read by isShowRing below, which treats only "0" as off; null or ""
        // brings back the default of true.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setShowRing(showRing);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setShowRing(showRing);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否彩鸣提示音
     * 
     * @return
     */
    public boolean isShowRing() {
        // Defaults to true: only an exact "0" gives false. A missing row and a caught exception
        // also give true.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getShowRing() != null
                    && !mSetting.getShowRing().equals("")) {
                if (mSetting.getShowRing().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置是否展示试试手气
     * 
     * @param tryLuck
     */
    public void setTryLuck(String tryLuck) {
        // Writes the field read by isTryLuck above. "0" turns it off; anything else, including
        // null, makes isTryLuck return true.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setTryLuck(tryLuck);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setTryLuck(tryLuck);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag read by isShortbind below; only "0" turns it off.
     */
    public void setShortbind(String shortbind) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setShortbind(shortbind);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setShortbind(shortbind);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示短信绑定
     * 
     * @return
     */
    public boolean isShortbind() {
        // Defaults to true, so the binding shows unless "0" has been stored; an unreadable record
        // also gives true.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getShortbind() != null
                    && !mSetting.getShortbind().equals("")) {
                if (mSetting.getShortbind().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Stores the flag read by isWoyaoxiu below; only "0" turns it off.
     */
    public void setWoyaoxiu(String woyaoxiu) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setWoyaoxiu(woyaoxiu);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setWoyaoxiu(woyaoxiu);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示我要秀
     * 
     * @return
     */
    public boolean isWoyaoxiu() {
        // Same default-true rule as the other display flags: only "0" gives false.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getWoyaoxiu() != null
                    && !mSetting.getWoyaoxiu().equals("")) {
                if (mSetting.getWoyaoxiu().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Stores the flag read by isSendcaiman below; only "0" turns it off.
     */
    public void setSendcaiman(String sendcaiman) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setSendcaiman(sendcaiman);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setSendcaiman(sendcaiman);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示发送彩漫
     * 
     * @return
     */
    public boolean isSendcaiman() {
        // Defaults to true; only an exact "0" gives false, and any caught exception also gives
        // true.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getSendcaiman() != null
                    && !mSetting.getSendcaiman().equals("")) {
                if (mSetting.getSendcaiman().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取登陆类型
     * 
     * @return mode-登陆类型
     */
    public String getMode() {
        // Returns the stored mode string unchanged, or the fixed "7" when nothing usable is stored
        // or the read fails. The value is neither checked nor parsed, so a stored "abc" comes back
        // as "abc".
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getMode() != null
                    && !mSetting.getMode().equals("")) {
                return mSetting.getMode();
            } else {
                return "7";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "7";
    }

    /**
     * Takes the mode as a string, while saveClientLogin converts an int; both write the same field
     * that getMode reads.
     */
    public void setMode(String mode) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setMode(mode);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setMode(mode);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取电话号码
     * 
     * @return phoneNum-电话号码
     */
    public String getPhoneNum() {
        // An empty stored number is reported as null, the same as a missing row or a failed read,
        // so callers only need to check for null.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getPhone_num() != null
                    && !mSetting.getPhone_num().equals("")) {
                return mSetting.getPhone_num();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same phone field is also written by saveClientLogin and saveLoginCredentials; the last
     * writer wins.
     */
    public void setPhoneNum(String phoneNum) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setPhone_num(phoneNum);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setPhone_num(phoneNum);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取密码
     * 
     * @return password-密码
     */
    public String getPassword() {
        // Returns the stored text exactly as saved, or null for a missing row, a null or empty
        // value, or a failed read.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getPassword() != null
                    && !mSetting.getPassword().equals("")) {
                return mSetting.getPassword();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The password field is also written by saveAccount, saveClientLogin and saveLoginCredentials.
     */
    public void setPassword(String password) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setPassword(password);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setPassword(password);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否匹配
     * 
     * @return
     */
    public boolean isMatch() {
        try {
            // Defaults to true: only "0" gives false.
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getIsMatch() != null
                    && !mSetting.getIsMatch().equals("")) {
                if (mSetting.getIsMatch().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置是否匹配
     * 
     * @param match
     */
    public void setIsMatch(String match) {
        // Store "0" to make isMatch return false; null or "" makes it return true again.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setIsMatch(match);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setIsMatch(match);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取升级类型
     * 
     * @return updatemode-默认为0
     */
    public String getUpdatemode() {
        // Returns the stored string as is, or "0" when it is missing, empty or cannot be read; the
        // value is not parsed.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getUpdatemode() != null
                    && !mSetting.getUpdatemode().equals("")) {
                return mSetting.getUpdatemode();
            } else {
                return "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Stored unchecked; an empty string here makes getUpdatemode report "0".
     */
    public void setUpdatemode(String updatemode) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setUpdatemode(updatemode);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setUpdatemode(updatemode);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取登陆后展示类型
     * 
     * @return loginmode-默认为1
     */
    public String getLoginmode() {
        // Returns the stored text, or "1" by default. The same field is also written by
        // saveAccount and saveLoginCredentials.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getLoginmode() != null
                    && !mSetting.getLoginmode().equals("")) {
                return mSetting.getLoginmode();
            } else {
                return "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Stored unchecked; null or "" makes getLoginmode fall back to "1".
     */
    public void setLoginmode(String loginmode) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setLoginmode(loginmode);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setLoginmode(loginmode);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否展示引导掩盖
     * 
     * @return
     */
    public boolean isGuideMask() {
        // Defaults to true, so the mask shows until "0" has been stored.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getGuidemask() != null
                    && !mSetting.getGuidemask().equals("")) {
                if (mSetting.getGuidemask().equals("0")) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置是否无须展示引导掩盖
     * 
     * @param guidemask
     */
    public void setGuidemask(String guidemask) {
        // Store "0" so isGuideMask stops returning true; any other value keeps it on.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setGuidemask(guidemask);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setGuidemask(guidemask);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取动画类型
     * 
     * @return showstyle为1时返回true
     */
    public boolean isShowstyle() {
        // True only for "1"; every other case, including no row, gives false.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getShowstyle() != null
                    && !mSetting.getShowstyle().equals("")) {
                if (mSetting.getShowstyle().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only "1" makes isShowstyle true; the string is stored unchecked.
     */
    public void setShowstyle(String showStyle) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setShowstyle(showStyle);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setShowstyle(showStyle);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户名
     * 
     * @return username-用户名
     */
    public String getUsername() {
        // An empty username reads as null. The field is also written by saveAccount and
        // saveSignAndUsername.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getUsername() != null
                    && !mSetting.getUsername().equals("")) {
                return mSetting.getUsername();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Changes only the username; the signature written with it by saveSignAndUsername is left
     * alone.
     */
    public void setUsername(String username) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setUsername(username);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setUsername(username);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取个性签名
     * 
     * @return signname-个性签名
     */
    public String getSignname() {
        // Returns null for a missing row, a null or empty value, or a failed read; otherwise the
        // stored text.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getSignname() != null
                    && !mSetting.getSignname().equals("")) {
                return mSetting.getSignname();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The same field is also written by saveAccount and saveSignAndUsername.
     */
    public void setSignname(String signname) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setSignname(signname);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setSignname(signname);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * True only for an exact "1", which saveAccount or setMember can store; no row or any other
     * value gives false.
     */
    public boolean isMember() {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getMember() != null
                    && !mSetting.getMember().equals("")) {
                if (mSetting.getMember().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stored unchecked; only "1" makes isMember true.
     */
    public void setMember(String member) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setMember(member);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setMember(member);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    
    /**
     * Reads trimMember, a field separate from the textTrim that isTextTrim reads; only "1" gives
     * true.
     */
    public boolean isTrimMember() {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getTrimMember() != null
                    && !mSetting.getTrimMember().equals("")) {
                if (mSetting.getTrimMember().equals("1")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes the trimMember field also set by saveAccount; it does not affect isTextTrim.
     */
    public void setTrimMember(String trimMember) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setTrimMember(trimMember);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setTrimMember(trimMember);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Empty and missing paths both come back as null.
     */
    public String getDiyPath() {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getDiyPath() != null
                    && !mSetting.getDiyPath().equals("")) {
                return mSetting.getDiyPath();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Storing "" makes getDiyPath return null, the same as never setting it.
     */
    public void setDiyPath(String diyPath) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setDiyPath(diyPath);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setDiyPath(diyPath);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns null when no URL is stored, when it is empty, or when the read fails.
     */
    public String getDefaultSystemUrl() {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getDefaultSystemUrl() != null
                    && !mSetting.getDefaultSystemUrl().equals("")) {
                return mSetting.getDefaultSystemUrl();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stored as given; "" reads back as null through getDefaultSystemUrl.
     */
    public void setDefaultSystemUrl(String defaultSystemUrl) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setDefaultSystemUrl(defaultSystemUrl);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setDefaultSystemUrl(defaultSystemUrl);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String getDefaultSystemContentID() {
        // When no usable id is stored, returns the fixed fallback string used in both branches
        // below, so an empty stored value also yields that fallback rather than "".
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getDefaultSystemContentID() != null
                    && !mSetting.getDefaultSystemContentID().equals("")) {
                return mSetting.getDefaultSystemContentID();
            } else {
                return "22000000001467";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "22000000001467";
    }

    /**
     * Storing "" or null makes getDefaultSystemContentID return its fixed fallback again.
     */
    public void setDefaultSystemContentID(String defaultSystemContentID) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setDefaultSystemContentID(defaultSystemContentID);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setDefaultSystemContentID(defaultSystemContentID);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String getDefaultUrl() {
        // Returns null for a missing, null or empty value and for a failed read.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getDefaultUrl() != null
                    && !mSetting.getDefaultUrl().equals("")) {
                return mSetting.getDefaultUrl();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stored unchecked; "" reads back as null.
     */
    public void setDefaultUrl(String defaultUrl) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setDefaultUrl(defaultUrl);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setDefaultUrl(defaultUrl);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public int getServerAddress() {
        // Parses the stored text with Integer.valueOf and unboxes the result. A missing row or a
        // null or empty value gives 1. Text that is not a decimal int, such as "a1", " 2" with a
        // space, or "3000000000" (outside the int range), throws NumberFormatException, which is
        // caught and printed before the method falls through to return 1.
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null && mSetting.getServerAddress() != null
                    && !mSetting.getServerAddress().equals("")) {
                // A leading sign is accepted, so a stored "-2" returns -2 and "+5" returns 5.
                return Integer.valueOf(mSetting.getServerAddress());
            } else {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Stores the string unchecked. The number is parsed only on read, so a non-numeric value is
     * accepted here and later reads back as the default 1.
     */
    public void setServerAddress(String serverAddress) {
        try {
            CaiXiangSetting mSetting = getSetting();
            if (mSetting != null) {
                mSetting.setServerAddress(serverAddress);
                updateSetting(mSetting);
            } else {
                mSetting = new CaiXiangSetting();
                mSetting.setServerAddress(serverAddress);
                insertSetting(mSetting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
