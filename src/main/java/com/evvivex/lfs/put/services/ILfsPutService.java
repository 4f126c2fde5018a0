package com.evvivex.lfs.put.services;

import com.evvivex.lfs.pojo.LfsRqstParam;
import com.evvivex.msg.ReturnMsg;

import org.springframework.web.multipart.MultipartFile;

public interface ILfsPutService {

	/**
	 * 保存文件
	 * @param file 待上传文件
	 * @param param  {accessType:存储类型 PUBLIC公有 PRIVATE私有,
	 * 					fileId: 文件存储唯一标识, 为空系统自动生成（如有此值会修改此值对应的文件内容）,
	 * 					fileMemo: 文件备注信息}
	 * @return ReturnMsg.dataTable{file_id:文件id(访问此文件的唯一标识)}
	 */
	ReturnMsg saveFile(MultipartFile file, LfsRqstParam param);
	
	/**
	 * 保存base64文件
	 * @param base64File base64文件内容
	 * @param param  {accessType:存储类型 PUBLIC公有 PRIVATE私有,
	 * 					fileId: 文件存储唯一标识, 为空系统自动生成（如有此值会修改此值对应的文件内容）,
	 * 					fileMemo: 文件备注信息}
	 * @return ReturnMsg.dataTable{file_id:文件id(访问此文件的唯一标识)}
	 */
	ReturnMsg saveFile(String base64File, LfsRqstParam param);
}
