/*
 * Registration reply adding token data, user and dealer to BaseResponse's status fields.
 */
package nl.sollerex.stapp.in.api.model;

public class UserRegisterResponse extends BaseResponse {
	public TokenData tokendata;
	public User      user;
	public Dealer dealer;
}
