/*
 * Runs a conditional API command. The first parameter is evaluated as a boolean expression.
 * Depending on the outcome, either the text after it up to " else " or the text after " else " is
 * run as a further command through the CommandProcessor. evalConditional handles literals, a
 * leading '!' negation and variable substitution, and falls back to client checks when
 * substitution throws ExceptionNeedsMoreInfo. An empty branch makes the outcome itself the reply.
 * For commands other than polyif, a branch starting with '-' runs against only the matching half
 * of the '|'-split response, and the original response is put back afterwards.
 */
package rallavex.api;

final class APIConditional implements IAPICmdHandler
	{

		public boolean	onCommand(CommandProcessor processor, CommandInfo info, IAPIClient client)
			{
				boolean bSuccess = false;

				// Only the apiif custom command is handled; any other command returns false
				// without writing a response.
				if (info.getCustomCommand().equals(APIConstants.API_IF))
					bSuccess = handleIfCommand(processor, info, client);

				return bSuccess;
			}

		public boolean	handleIfCommand(CommandProcessor processor, CommandInfo info, IAPIClient client)
			{
				boolean bSuccessfull = false;
				String arParams[] = info.getParamsArray();
				if (arParams != null && arParams.length >= 1)
					{
						String strBranchCommand = null;
						String strExpression = arParams[0];
						boolean conditionOutcome = evalConditional(processor, client, strExpression);

						if (conditionOutcome)
							{
								// do if branch
								strBranchCommand = getSubCommand(info, true);
							}
						else
							{
								// do else branch
								strBranchCommand = getSubCommand(info, false);
							}
						// An empty branch, such as "True" with no command after it, falls to the
						// else block, which writes the main command, the expression and the
						// outcome, as in "... True true".
						if (null != strBranchCommand && strBranchCommand.length() > 0)
							{
								int result;
								// polyif passes a null CommandInfo, so the sub-command neither
								// shares this command's info nor writes through its response.
								if (info.getMainCommand().equalsIgnoreCase("polyif"))
									result = processor.processCommand(strBranchCommand, client, null); //polyif doesn't append output
								else
									{
										char delimiter = strBranchCommand.charAt(0);
										String orgResp = info.getResponse();
										// A leading '-' makes the branch take the split response:
										// with original response "on|off" and a false outcome, the
										// sub-command sees "off". The '-' is stripped before the
										// command runs.
										if (delimiter == '-')
											{
												info.propagateResponseDown(true);
												info.setResponse(getSubResponse(conditionOutcome, orgResp));
												strBranchCommand = strBranchCommand.substring(1);
											}
										result = processor.processCommand(strBranchCommand, client, info);

										// The original response is restored after the sub-command,
										// so later uses of info see the unsplit text again.
										info.setResponse(orgResp);
									}
								// 101: sub command unknown
								if (101 == result)
									{
										// The error message names the branch command after any
										// leading '-' has been removed.
										String errMsg = processor.translateResult(null, "_unknownsubcmd");
										client.writeResponse(info, APIFormatter.format(errMsg, new String[]
											{ strBranchCommand }));
									}
								// 100: succeeded
								bSuccessfull = (100 == result ? true : false);
							}
						else
							{
								client.writeResponse(info, info.getMainCommand() + " " + strExpression + " " + conditionOutcome);
								bSuccessfull = true;
							}
					}
				else
					{
						client.writeResponse(info, processor.getMsgForNotEnoughParams(info));
						bSuccessfull = false;
					}
				return bSuccessfull;
			}

		public static boolean	evalConditional(CommandProcessor processor, IAPIClient client, String exp)
			{
				boolean value = false;

				// The literals match in any case. An empty expression gets past both checks and
				// throws StringIndexOutOfBoundsException at charAt(0).
				if (exp.equalsIgnoreCase("True"))
					value = true;
				else if (exp.equalsIgnoreCase("False"))
					value = false;
				else if (exp.charAt(0) == '!')
					{
						// negate the evaluation of the rest of the expression
						value = !evalConditional(processor, client, exp.substring(1));
					}
				else
					{
						try
							{
								// try a servicable expression
								value = rallavex.util.Math.atoiBoolean(APIUtils.substituteVars(exp));
							}
						catch (ExceptionNeedsMoreInfo e)
							{
								// If the exception asks for neither client nor processor info, the
								// value stays false.
								String VarName = e.getVariable();
								if (e.isClientInfoNeeded())
									value = evalClientExpression(client, VarName);
								else if (e.isProcessorInfoNeeded())
									value = evalProcessorExpression(processor, VarName);
							}
					}
				return value;
			}

		public static boolean	evalClientExpression(IAPIClient client, String exp)
			{
				boolean rc = false;

				String name = client.getName();
				// "client.fromserial" is true for client names starting with "SerialAPI"
				// (case-sensitive), and "client.frompointmaker" is true for the name POINTMAKER in
				// any case. Any other expression gives false.
				if (exp.equalsIgnoreCase(APIConstants.IS_SERIAL_CLIENT))
					{
						if (name.startsWith("SerialAPI"))
							rc = true;
					}
				else
				if (exp.equalsIgnoreCase(APIConstants.IS_POINTMAKER_CLIENT))
					{
						if (name.equalsIgnoreCase("POINTMAKER"))
							rc = true;
					}

				return rc;
			}

		public static boolean	evalProcessorExpression(CommandProcessor processor, String exp)
			{
				// Every processor expression evaluates to false here, whatever the processor or
				// the name.
				return false;
			}

		public String	getSubCommand(CommandInfo info, boolean bTrueBranch)
			{
				String strRC = null;
				// Trace: for the param string "x True cmdA else cmdB", the true branch is "x True
				// cmdA" sliced from after the first space, i.e. "True cmdA"… more generally it is
				// the text from after the first space up to " else ", and the false branch is the
				// text after " else ", here "cmdB". Without " else " the false branch is null.
				String strAll = info.getParamString();

				if (bTrueBranch)
					{
						// get the branch condition
						int true_begin = strAll.indexOf(' ');
						int true_end = strAll.indexOf(" else ");
						if (true_begin >= 0)
							{
								// Because " else " begins with a space, true_end is never before
								// true_begin. When the two are equal, as in "False else cmd", the
								// true branch stays null.
								if (true_end < 0)
									strRC = strAll.substring(true_begin + 1);
								else if (true_end > true_begin)
									strRC = strAll.substring(true_begin + 1, true_end);
							}
					}
				else
					{
						// get the false branch command
						int false_begin = strAll.indexOf(" else ");
						if (false_begin >= 0)
							strRC = strAll.substring(false_begin + " else ".length()); // move past the " else "
					}

				if (null != strRC)
					strRC = strRC.trim();

				return strRC;
			}

		public static String	getSubResponse(boolean value, String orgResp)
			{
				String strRC = orgResp;
				if (orgResp != null)
					{
						// The split is at the first '|': "yes|no" gives "yes" for true and "no"
						// for false. A missing half, as in "|no" or "yes|", gives an empty string,
						// and a response without any '|' is returned whole for either outcome.
						int stBranch = orgResp.indexOf('|');
						if (stBranch != -1)
							{
								if (value)
									{
										// get the true portion of response
										if (stBranch == 0)
											strRC = "";
										else
											strRC = orgResp.substring(0, stBranch);
									}
								else
									{
										// get the false portion of the response
										if (stBranch + 1 < orgResp.length())
											strRC = orgResp.substring(stBranch + 1);
										else
											strRC = "";
									}
							}
					}
				return strRC;
			}
	}
