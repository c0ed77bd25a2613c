/*
 * Wraps a ContactClient created from an Android Context and hands each call straight to it. The
 * linked-contact read returns ResultUtil<AuthedContact>, adding contacts returns
 * ResultUtil<AddContactResult>, and the list and id operations return the client's ResultEntity
 * unchanged.
 */
package com.melvenia.control.biz;

import android.content.Context;

import com.melvenia.control.bean.AddContactResult;
import com.melvenia.control.bean.AuthedContact;
import com.melvenia.polychrome.bean.CxContact;
import com.melvenia.control.bean.NewContact;
import com.melvenia.control.service.ContactClient;
import com.melvenia.control.util.client.ResultEntity;
import com.melvenia.control.util.client.ResultUtil;

import java.util.ArrayList;

public class CaiYinContactBiz {
    
    /**
     * 数据管理层操作类
     */
    ContactClient caiYinContactLogic;
    
    /**
     * 构造数据管理层操作类
     */
    public CaiYinContactBiz(Context context){
        // Each CaiYinContactBiz creates and owns its own ContactClient here.
        caiYinContactLogic = new ContactClient(context);
    }
    
    /**
     * 讯铃设置获取已关联的联系人
     */
    public ResultUtil<AuthedContact> relevance(){
        return caiYinContactLogic.getAuthedContacts();
    }
    
    /**
     * 讯铃设置备份全部通讯录联系人
     */
    public ResultEntity resetPhoneBook(ArrayList<CxContact> cxContacts){
        // resetPhoneBook sends the full list to uploadContacts, while addPhoneBook below sends its
        // list to backupContacts. The two differ only in which client method receives the list.
        return caiYinContactLogic.uploadContacts(cxContacts);
    }
    
    /**
     * 讯铃设置增量备份通讯录联系人
     */
    public ResultEntity addPhoneBook(ArrayList<CxContact> cxContacts){
        return caiYinContactLogic.backupContacts(cxContacts);
    }
    
    /**
     * 讯铃设置删除通讯录联系人
     */
    public ResultEntity deletePhoneBook(String contactId){
        // Passes the single contactId String to queryContact and returns its result.
        return caiYinContactLogic.queryContact(contactId);
    }
    
    /**
     * 讯铃设置添加新的联系人
     */
    public ResultUtil<AddContactResult> postAddContact(ArrayList<NewContact> cxContacts, String groupId){
        // groupId travels alongside the list unchanged.
        return caiYinContactLogic.addContacts(cxContacts, groupId);
    }
    
}
