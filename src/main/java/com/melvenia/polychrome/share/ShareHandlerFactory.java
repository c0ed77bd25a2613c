/*
 * Eagerly created singleton that maps an integer share type to a ShareBase handler: 0 Weibo, 1 QQ,
 * 2 WeChat, 3 clipboard, 4 system. getHandler returns the handler held in that type's field when
 * one is set, and otherwise a newly created one.
 */
package com.melvenia.polychrome.share;

/**
 * 处理方式的工厂类
 */
public class ShareHandlerFactory {

	private static ShareHandlerFactory INSTANCE = new ShareHandlerFactory();
	private WeiboHandler weiboHandler;  
	private QQHandler qqHandler;
	private WeChatHandler wechatHandler;
	private ClipboardShareHandler clipboardHandler;
	private SystemShareHandler systemHandler;
	public static ShareHandlerFactory getInstance() {
		return INSTANCE;
	}
	
	private ShareHandlerFactory() { }
	
	/**
	 * Types outside 0 to 4 reach the default branch in both switches, so the result is null.
	 */
	public ShareBase getHandler(int type) {
		ShareBase handler = getCachedHandler(type);
		
		return handler == null ? createHandler(type) : handler;
	}
	
	/**
	 * Builds a fresh handler with the same type numbering as getCachedHandler.
	 */
	private ShareBase createHandler(int type) {
		ShareBase handler = null;
		
		switch (type) {
		case 0:
			handler = new WeiboHandler();
			break;
		case 1:
			handler = new QQHandler();
			break;
		case 2:
			handler = new WeChatHandler();
			break;
		case 3:
			handler = new ClipboardShareHandler();
			break;
		case 4:
			handler = new SystemShareHandler();
			break;
		default:
			break;
		}
		
		return handler;
	}
	
	private ShareBase getCachedHandler(int type) {
		ShareBase handler = null;
		
		switch (type) {
		case 0:
			handler = this.weiboHandler;
			break;
		case 1:
			handler = this.qqHandler;
			break;
		case 2:
			handler = this.wechatHandler;
			break;
		case 3:
			handler = this.clipboardHandler;
			break;
		case 4:
			handler = this.systemHandler;
			break;
		default:
			break;
		}
		
		return handler;
	}
}
